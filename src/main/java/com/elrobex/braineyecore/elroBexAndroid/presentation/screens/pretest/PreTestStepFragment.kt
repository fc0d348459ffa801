/*
 * Shows one page of a pre-test instruction sequence, picking its content from a step position and
 * a test type passed in the fragment arguments. newInstance packs both values into a Bundle,
 * onCreate unpacks them, and onViewCreated fills the title, body and icon for that position. For
 * SMP, steps 0 and 1 show a web-based animation or three instruction cards; for other types they
 * show an audio check with a play/stop button, then a plain text page. The audio player is stopped
 * whenever the fragment pauses. The animation page is an HTML asset with its placeholder tokens
 * replaced by localized strings, and it calls back through a JavaScript bridge to show a replay
 * layer and enable the parent's next button.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings

import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentPreTestStepBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.convertToHtml
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.TestInstructionFragment
import com.elrobex.braineyecore.elroBexAndroid.voice.PLRVoiceCommandPlayer
import com.elrobex.braineyecore.shared.models.enums.InstructionStage
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.VoiceCommand

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreTestStepFragment : BaseFragment() {
    /**
     * Assigned only in onViewCreated, so any access before the view exists (including from
     * listeners or callbacks) throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPreTestStepBinding

    /**
     * Loaded in onViewCreated and applied to the body text only on steps 2 (regular) and 3 (bold).
     */
    private var typefaceBold: Typeface? = null
    private var typefaceRegular: Typeface? = null

    companion object {
        private const val KEY_TEST_TYPE = "KEY_TEST_TYPE"
        private const val KEY_STEP_NUMBER = "KEY_STEP_NUMBER"

        /**
         * The enum is stored by ordinal, so the stored Int maps back to a TestType only while the
         * enum's constant order stays the same.
         */
        fun newInstance(testType: TestType,position: Int) : PreTestStepFragment {
            return PreTestStepFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TEST_TYPE, testType.ordinal)
                    putInt(KEY_STEP_NUMBER, position)
                }
            }
        }
    }

    /**
     * Stays null when the argument is missing, and a null position makes onViewCreated match no
     * branch, leaving the layout's defaults on screen.
     */
    private var testType : TestType? = null
    private var position : Int? = null

    private var pLRVoiceCommandPlayer: PLRVoiceCommandPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // -1 is the "absent" sentinel: getInt returns it when the key is missing, and the
            // field then stays null.
            val type = getInt(KEY_TEST_TYPE,-1)
            if (type != -1) testType = TestType.values()[type]
            val step = getInt(KEY_STEP_NUMBER,-1)
            if (step != -1) position = step
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pre_test_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        typefaceRegular = ResourcesCompat.getFont(requireContext(), R.font.nunito_sans_regular)
        typefaceBold = ResourcesCompat.getFont(requireContext(), R.font.nunito_sans_bold)

        binding = FragmentPreTestStepBinding.bind(view)

        // Steps 2 and 3 are the same for every test type, and any position outside 0..3 falls
        // through with no changes.
        when (position) {
            0 -> {
                if (testType == TestType.SMP) {
                    binding.title.text = getString(R.string.be_instructions_title)
                    // INVISIBLE rather than GONE keeps the body's space in the layout while the
                    // web animation is shown.
                    binding.bodyTv.visibility = View.INVISIBLE
                    binding.bodyTv.text = ""
                    binding.icon.visibility = View.GONE

                    binding.webViewContainer.visibility = View.VISIBLE
                    // Settings and the "Android" bridge must be in place before the page is
                    // loaded, because an object added with addJavascriptInterface appears to page
                    // script only from the next load.
                    initWebView()
                    loadLottieAnimationFromString()
                } else {
                    binding.title.text = getString(R.string.be_audio_check)
                    binding.bodyTv.text = getString(R.string.be_plr_instruction_desc_page_2)
                    binding.icon.visibility = View.GONE

                    binding.audioContainer.visibility = View.VISIBLE
                    // Only the non-SMP audio page creates the player, so on other pages the
                    // onPause cleanup finds it null.
                    setupVoiceTestPlayer()
                }
            }

            1 -> {

                if (testType == TestType.SMP) {
                    binding.title.text =  getString(R.string.be_instructions_title)
                    binding.bodyTv.visibility = View.INVISIBLE
                    binding.bodyTv.text = ""
                    binding.icon.visibility = View.GONE

                    setupSmpInstructions()
                    binding.smpInstContainer.visibility = View.VISIBLE
                } else {
                    binding.title.text =  getString(R.string.be_plr_instruction_title_page_3)
                    binding.bodyTv.text = getString(R.string.be_plr_instruction_desc_page_3)
                    binding.icon.setImageResource(R.drawable.plr_pre_test_icon_7)
                }
            }
            2 -> {
                binding.title.text =  getString(R.string.be_darken_the_room)
                // Unlike the other body strings, this one goes through convertToHtml before
                // display.
                binding.bodyTv.text = getString(R.string.be_plr_instruction_desc_page_4).convertToHtml()
                binding.icon.setImageResource(R.drawable.plr_pre_test_icon_3)
                binding.icon.visibility = View.VISIBLE
                binding.lottieAnimationView.visibility = View.GONE
                binding.bodyTv.typeface = typefaceRegular

            }
            3 -> {
                binding.title.text =  ""
                binding.bodyTv.text = getString(R.string.be_plr_instruction_desc_page_5)
                binding.icon.setImageResource(R.drawable.plr_pre_test_icon_8)
                binding.warningLayout.visibility = View.VISIBLE
                binding.icon.visibility = View.GONE
                binding.lottieAnimationView.visibility = View.VISIBLE
                binding.bodyTv.typeface = typefaceBold
            }
        }
    }


    /**
     * Stage is the 1-based step, e.g. position 2 gives stage 3. A missing position gives 0 and a
     * missing type falls back to SMP.
     */
    fun getInstructionStage(): InstructionStage {
        val stage = position?.plus(1) ?: 0
        val type = testType ?: TestType.SMP
        return InstructionStage(stage, type)
    }

    /**
     * Fills the three included instruction cards with a matching image, title and body, numbered 1
     * to 3.
     */
    private fun setupSmpInstructions() {
        binding.seeInstructionsTv1.instIcon.setImageResource(R.drawable.smp_inst_img_1)
        binding.seeInstructionsTv1.instTitle.text = getString(R.string.be_instructions_title_1)
        binding.seeInstructionsTv1.instText.text = getString(R.string.be_instructions_body_1)

        binding.seeInstructionsTv2.instIcon.setImageResource(R.drawable.smp_inst_img_2)
        binding.seeInstructionsTv2.instTitle.text = getString(R.string.be_instructions_title_2)
        binding.seeInstructionsTv2.instText.text = getString(R.string.be_instructions_body_2)

        binding.seeInstructionsTv3.instIcon.setImageResource(R.drawable.smp_inst_img_3)
        binding.seeInstructionsTv3.instTitle.text = getString(R.string.be_instructions_title_3)
        binding.seeInstructionsTv3.instText.text = getString(R.string.be_instructions_body_3)
    }

    /**
     * Creates the player once and reuses it if this runs again. The click listener toggles: while
     * audio plays, a tap stops it and restores the label; otherwise it switches the label to
     * "stop" and starts the speaker test.
     */
    private fun setupVoiceTestPlayer() {
        if (pLRVoiceCommandPlayer == null) {
            pLRVoiceCommandPlayer = PLRVoiceCommandPlayer()
        }

        binding.testButton.setOnClickListener {
            if (pLRVoiceCommandPlayer?.isPlaying() == true) {
                pLRVoiceCommandPlayer?.stop()
                binding.testButtonText.text = getString(R.string.be_plr_pre_test_audio_test_btn)
                return@setOnClickListener
            }
            binding.testButtonText.text = getString(R.string.be_plr_pre_test_audio_test_btn_stop)
            pLRVoiceCommandPlayer?.play(requireContext(), VoiceCommand.TEST_SPEAKERS)
            // The completion callback can fire after the fragment is detached, so the label is
            // reset only while isAdded holds.
            pLRVoiceCommandPlayer?.onCompleteListener {
                if (isAdded) binding.testButtonText.text = getString(R.string.be_plr_pre_test_audio_test_btn)
            }
        }
    }

    /**
     * Resets the button label even when nothing was playing, so the page always returns to its
     * idle state after a pause.
     */
    private fun stopVoiceCommandPlayer() {
        if (isAdded) {
            if (pLRVoiceCommandPlayer?.isPlaying() == true) {
                pLRVoiceCommandPlayer?.stop()
            }
            binding.testButtonText.text = getString(R.string.be_plr_pre_test_audio_test_btn)
        }
    }

    override fun onPause() {
        super.onPause()
        stopVoiceCommandPlayer()
    }

    private fun initWebView() {
        // Set WebView settings
        binding.lottieAnimationViewWeb.settings.layoutAlgorithm =  WebSettings.LayoutAlgorithm.NORMAL
        // JavaScript is required because the animation page drives itself and reports completion
        // through the bridge.
        binding.lottieAnimationViewWeb.settings.javaScriptEnabled = true
        binding.lottieAnimationViewWeb.isVerticalScrollBarEnabled = false
        binding.lottieAnimationViewWeb.isHorizontalScrollBarEnabled = false
        binding.lottieAnimationViewWeb.isLongClickable = false

        // Page script must call the object by the name "Android", e.g.
        // Android.onAnimationComplete().
        binding.lottieAnimationViewWeb.addJavascriptInterface(WebAppInterface(requireContext()), "Android")

        // Make WebView background transparent
        binding.lottieAnimationViewWeb.setBackgroundColor(0x00000000)
    }

    /**
     * Reads the asset fresh on each call, swaps each be_animation_N token for its localized
     * string, and loads the result inline. A null base URL means the page has no origin for
     * resolving relative links.
     */
    private fun loadLottieAnimationFromString() {
        // Read the HTML file content into a string variable
        val ht = requireContext().assets.open("smp_calibration_anim.html").bufferedReader().use { it.readText() }

        var htm2 = StringBuilder(ht)

        htm2 = replaceAll(htm2,"be_animation_2",getString(R.string.be_animation_2))
        htm2 = replaceAll(htm2,"be_animation_3",getString(R.string.be_animation_3))
        htm2 = replaceAll(htm2,"be_animation_4",getString(R.string.be_animation_4))
        htm2 = replaceAll(htm2,"be_animation_5",getString(R.string.be_animation_5))
        htm2 = replaceAll(htm2,"be_animation_6",getString(R.string.be_animation_6))
        htm2 = replaceAll(htm2,"be_animation_7",getString(R.string.be_animation_7))
        htm2 = replaceAll(htm2,"be_animation_8",getString(R.string.be_animation_8))

        binding.lottieAnimationViewWeb.loadDataWithBaseURL(null, htm2.toString(), "text/html", "utf-8", null)
    }

    /**
     * Edits the builder in place and returns the same instance. After each replacement the search
     * resumes after the inserted text, so a replacement that contains the token is not matched
     * again. For example, from "ab" to "xaby" on "ab" gives "xaby", then the search starts at
     * index 4 and finds nothing.
     */
    private fun replaceAll(builder: StringBuilder, from: String, to: String): StringBuilder {
        var index = builder.indexOf(from)
        while (index != -1) {
            builder.replace(index, index + from.length, to)
            index += to.length // Move to the end of the replaced String
            index = builder.indexOf(from, index)
        }
        return builder
    }

    /**
     * Being an inner class gives the bridge access to the fragment's binding, isAdded and
     * parentFragment.
     */
    inner class WebAppInterface(internal var mContext: Context) {
        @JavascriptInterface
        fun onAnimationComplete() {
            // Bridge methods are invoked off the main thread, so the view work is posted to
            // Dispatchers.Main. The scope is not tied to the fragment's lifecycle, which is why
            // isAdded is checked again inside it.
            CoroutineScope(Dispatchers.Main).launch {
                if (isAdded) {
                    // Animates the visibility changes made right after this call.
                    TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                    (parentFragment as? PreTestSMPFragment)?.setNextButtonVisibility(true)
                    (parentFragment as? TestInstructionFragment)?.setNextButtonVisibility(true)
                    // The replay layer stays hidden until the first completion, so the next button
                    // is revealed only after the animation has played through once.
                    binding.replayLayer.visibility = View.VISIBLE
                    // Replaying hides the layer, disables the parent's next button and reloads the
                    // page. The reloaded animation calls onAnimationComplete again, which shows
                    // the layer and sets this listener anew.
                    binding.replayLayer.setOnClickListener {
                        TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                        binding.replayLayer.visibility = View.GONE
                        (parentFragment as? PreTestSMPFragment)?.setNextButtonVisibility(false)
                        (parentFragment as? TestInstructionFragment)?.setNextButtonVisibility(false)
                        binding.lottieAnimationViewWeb.reload()
                    }

                }

            }
        }
    }
}

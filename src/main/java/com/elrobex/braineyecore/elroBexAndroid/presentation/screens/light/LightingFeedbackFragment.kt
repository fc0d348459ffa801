/*
 * Shows a lighting warning for either an SMP or a PLR test, built entirely from the arguments
 * Bundle that newInstance fills. onCreateView injects dependencies, asks the factory for the view,
 * and then init picks a title, bar layout and indicator position from the stored test type,
 * condition result and lux. Buttons reach this fragment only between onStart and onStop, when it
 * is registered as listener, and each tap is passed on to the hosting ElroBexSessionActivity.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.dpToPx
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.shared.common.PLRConditionsCheck.PLRConditionResult
import com.elrobex.braineyecore.shared.models.enums.TestErrorType
import com.elrobex.braineyecore.shared.models.enums.TestType

import javax.inject.Inject

class LightingFeedbackFragment : BaseFragment(),LightingFeedbackMvc.Listener {
     @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var mViewMvc: LightingFeedbackMvc


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Injection must come first, because the next line reads the injected factory.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getPLRLightingFeedbackMVC(null)


        init()
        return mViewMvc.rootView
    }

    /**
     * Does nothing when arguments is null. Enum values travel as ordinals, so the order of
     * TestType and PLRConditionResult constants must match between newInstance and this read. A
     * missing key reads 0, the first constant.
     */
    private fun init() {
        arguments?.let { bundle ->
            if (TestType.values()[bundle.getInt(KEY_TEST_TYPE, 0)] == TestType.SMP
            ) {
                val isDark: Boolean = bundle.getBoolean(KEY_SMP_TOO_DARK, false)
                // Pins the indicator near the left end when too dark (0.03) and near the right end
                // when too bright (0.96), over bars weighted 10 percent dark, 80 percent optimal
                // and 10 percent bright.
                mViewMvc.setIndicatorHorizontalBias(if (isDark) 0.03f else 0.96f)
                mViewMvc.setDarkBarHorizontalWeight(0.1f)
                mViewMvc.setOptimalBarHorizontalWeight(0.8f)
                mViewMvc.setBrightBarHorizontalWeight(0.1f)
                mViewMvc.setTitle(getString(if (isDark) R.string.too_dark else R.string.too_bright))
                mViewMvc.setSkipTestVisibility(false)
                mViewMvc.setSMPBulletsContainerVisibility(true)
            } else if (TestType.values()[bundle.getInt(KEY_TEST_TYPE, 0)] == TestType.PLR
            ) {
                setPLRBarAppearance()
                // Skip is shown only when the one-track flag is off.
                mViewMvc.setSkipTestVisibility(!bundle.getBoolean(KEY_IS_ONE_TRACK_FEATURE_ON, false))
                val lux = arguments?.getFloat(KEY_LUX, 250f) ?: 250f
                when (PLRConditionResult.values()[bundle.getInt(
                    RESULT_KEY,
                    0
                )]) {
                    PLRConditionResult.TOO_DARK_LOW_PUPIL_SCORE -> {
                        mViewMvc.setTitle(getString(R.string.room_too_dark))
                        // Bias is half the lux scaled by 0.01, for example 40 lux gives 20 times
                        // 0.01, which is 0.2. No clamping is applied on this path.
                        mViewMvc.setIndicatorHorizontalBias((lux / 2f) * 0.01f)
                    }
                    // The OK case sets only the result text and leaves the title and indicator as
                    // the layout defines them.
                    PLRConditionResult.OK -> mViewMvc.setResultText("OK")
                    PLRConditionResult.TOO_BRIGHT_LUX_EXCEEDS_THRESHOLD -> {
                        mViewMvc.setTitle(getString(R.string.room_too_bright))
                        setTooBrightIndicatorBias()
                    }
                    PLRConditionResult.TOO_BRIGHT_LOW_PUPIL_SCORE -> {
                        mViewMvc.setTitle(getString(R.string.room_too_bright))
                        setTooBrightIndicatorBias()
                    }
                    PLRConditionResult.TOO_BRIGHT_LOW_PUPIL_SIZE -> {
                        mViewMvc.setTitle(getString(R.string.room_too_bright))
                        setTooBrightIndicatorBias()
                    }

                }
            }
            // Runs for every test type after the bias has been set, so the label position it
            // measures reflects this bias.
            checkYouAreHereLocation()

        }


    }

     /**
      * Builds a LIGHT_ERROR for the caller, using the test type stored in the arguments. If the
      * key is absent from a present Bundle, PLR is used.
      */
     fun getTestErrorType(): TestErrorType {
        return TestErrorType(
            errorType = TestErrorType.ErrorType.LIGHT_ERROR,
            testType = TestType.values()[arguments?.getInt(KEY_TEST_TYPE, TestType.PLR.ordinal)
                ?: TestType.SMP.ordinal]
        )

    }

    /**
     * Replaces the standard dark and optimal bars and the gradient with the PLR-specific optimal
     * bar and bullet list, and relabels the dark text view as optimal.
     */
    private fun setPLRBarAppearance() {


        mViewMvc.setDarkBarVisibility(false)
        mViewMvc.setOptimalBarVisibility(false)
        mViewMvc.setPLROptimalBarVisibility(true)
        mViewMvc.optimalTvVisibility(false)
        mViewMvc.setDarkTvText(getString(R.string.optimal))
        mViewMvc.setGradientBarVisibility(false)
        mViewMvc.setPLRBulletsContainerVisibility(true)

    }

    private fun checkYouAreHereLocation() {
        // The view reports the label's screen coordinates through a callback, and index 0 is the x
        // position in pixels.
        mViewMvc.getYouAreHereTvLocationOnScreen { location ->

            if (location[0] < requireContext().dpToPx(
                    30
                ) // this means that text view is almost out of screen and it should be flipped instead.
            ) {
                // The flipped arrow and label replace the normal pair, so exactly one pair is
                // shown when the label would sit within 30dp of the left edge.
                mViewMvc.setYouAreHereArrowVisibility(false)
                mViewMvc.setYouAreHereTvVisibility(false)
                mViewMvc.setYouAreHereArrowFlippedVisibility(true)
                mViewMvc.setYouAreHereTvFlippedVisibility(true)
            }
        }

    }

    private fun setTooBrightIndicatorBias() {
        val lux = (arguments?.getFloat(KEY_LUX, 250f) ?: 250f)

        // Maps lux onto the bar as 0.2 plus lux/600, clamped to 0.43 to 1. For example, 250 lux
        // gives about 0.617, 60 lux gives 0.3, which is raised to 0.43, and 600 lux gives 1.2,
        // which is capped at 1. Any lux below about 138 lands on the 0.43 floor.
        var normalizedLux = 0.2f + (lux / 600f)
        if (normalizedLux < 0.43f)
            normalizedLux = 0.43f
        if (normalizedLux > 1f)
            normalizedLux = 1f
        mViewMvc.setIndicatorHorizontalBias(normalizedLux)

    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so taps while stopped reach no listener, and the register
        // and unregister calls stay paired.
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unRegisterListeners(this)
    }

    override fun onTryAgainIsClicked() {
        // The button is swapped for a progress bar before asking the activity to repeat the test.
        // The cast throws if the fragment is hosted by any other activity.
        mViewMvc.setTryAgainButtonVisibility(false)
        mViewMvc.setProgressBarVisibility(true)
        (activity as ElroBexSessionActivity).userPressedRepeatTest()

    }

    override fun onSkipTestIsClicked() {
        (activity as ElroBexSessionActivity).userPressedDoneButton()

    }

    override fun onBackIsClicked() {
        // Back also triggers a test repeat, with the back icon replaced by its own progress bar.
        mViewMvc.setBackIconVisibility(false)
        mViewMvc.setBackPBVisibility(true)
        (activity as ElroBexSessionActivity).userPressedRepeatTest()

    }


    companion object {
        const val TAG = "PLRLightingFeddback"
        private const val RESULT_KEY = "RESULT_KEY"
        private const val KEY_LUX = "KEY_LUX"
        private const val KEY_TEST_TYPE = "KEY_TEST_TYPE"
        private const val KEY_SMP_TOO_DARK = "KEY_SMP_TOO_DARK"
        private const val KEY_IS_ONE_TRACK_FEATURE_ON = "KEY_IS_ONE_TRACK_FEATURE_ON"


        /**
         * Stores enums as ordinals and the flags as booleans in the arguments Bundle, so the state
         * is rebuilt from these values when the fragment is recreated. conditionsResult only
         * affects PLR, and isSMPTooDark only affects SMP.
         */
        fun newInstance(
            conditionsResult: PLRConditionResult = PLRConditionResult.OK,
            lux: Float,
            testType: TestType,
            isSMPTooDark: Boolean = false,
            isSMPOneTrackON: Boolean
        ): LightingFeedbackFragment {
            val args = Bundle()
            val fragment = LightingFeedbackFragment()
            args.putInt(RESULT_KEY, conditionsResult.ordinal)
            args.putFloat(KEY_LUX, lux)
            args.putInt(KEY_TEST_TYPE, testType.ordinal)
            args.putBoolean(KEY_SMP_TOO_DARK, isSMPTooDark)
            args.putBoolean(KEY_IS_ONE_TRACK_FEATURE_ON, isSMPOneTrackON)

            fragment.arguments = args
            return fragment
        }
    }
}

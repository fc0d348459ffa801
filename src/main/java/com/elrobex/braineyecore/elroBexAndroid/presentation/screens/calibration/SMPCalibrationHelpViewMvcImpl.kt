/*
 * Inflates the SMP calibration help layout and formats its texts: the exit button is underlined,
 * and two body texts are passed through convertToHtml. Back, exit and try again each notify every
 * registered listener. The video instructions phrase then becomes a tappable link that raises
 * onClickSeeInstruction. Because that link step runs last, its plain spannable text replaces the
 * converted text on tv5, but only when the phrase is found and a context exists. Otherwise tv5
 * keeps the converted text. The visibility setters toggle progress views and the button for the
 * controller.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentSmpCalibrartionHelpBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.convertToHtml
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class SMPCalibrationHelpViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
)  : BaseObservableViewMvc<SMPCalibrationHelpViewMvc.Listener>(),SMPCalibrationHelpViewMvc {

    /**
     * attachToRoot is false, so the parent only gives layout parameters and the root is set
     * through setRootView.
     */
    private val binding = FragmentSmpCalibrartionHelpBinding.inflate(inflater, parent, false)

    init {
        setRootView(binding.root)

        // OR-ing the flag adds underline while keeping any paint flags already set on the button.
        binding.exitBtn.paintFlags = binding.exitBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tv3.text = getString(R.string.be_calibration_help_smp_body_3)?.convertToHtml()
        // Set here first, so this text remains on tv5 if setSpannableText below finds no phrase or
        // no context.
        binding.tv5.text =
            getString(R.string.be_calibration_help_see_video_instructions)?.convertToHtml()
        // Every click notifies all registered listeners; with none registered nothing happens.
        binding.backBtn.setOnClickListener {
            for (listener in mListeners) {
                listener.onClickBack()
            }
        }
        binding.exitBtn.setOnClickListener {
            for (listener in mListeners) {
                listener.onClickExit()
            }
        }
        binding.tryAgainBtn.setOnClickListener {
            for (listener in mListeners) {
                listener.onClickTryAgain()
            }
        }

        setSpannableText()

    }

    /*Makes the video instructions part of the help text clickable*/
    private fun setSpannableText() {
        val text = getString(R.string.be_calibration_help_see_video_instructions)
        val clickableText = getString(R.string.be_calibration_help_see_video_instructions_clickable)
        // For example, "Watch the video instructions" with the phrase "video instructions" gives
        // startIndex 10, and the span covers [10, 28).
        val startIndex = text?.indexOf(clickableText ?: "",) ?: -1

        val spannableString = SpannableString(text)

        if (startIndex != -1) { // if substring is found in the string
            // Unlike the PLR view, the text is assigned inside this block, so a missing context
            // leaves tv5 unchanged.
            context?.let {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        for (listener in mListeners) {
                            listener.onClickSeeInstruction()
                        }
                    }

                    // The base call sets the default link colour and underline; the overrides make
                    // the link white, underlined and in the bold bundled font.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        context?.let { context1 ->
                            ds.color = ContextCompat.getColor(context1, R.color.white)
                            ds.typeface = Typeface.create(ResourcesCompat.getFont(context1, R.font.nunito_sans_bold),Typeface.BOLD)
                        }
                    }
                }, startIndex, startIndex + (clickableText?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tv5.isClickable = true
                // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the
                // link does not react.
                binding.tv5.movementMethod = LinkMovementMethod.getInstance()
                binding.tv5.text = spannableString

            }
        }
    }
    /**
     * isInvisible keeps the view's space in the layout, so showing or hiding it does not move the
     * other views.
     */
    override fun setProgressBarVisibility(isVisible: Boolean) {
        binding.pb.isInvisible = !isVisible
    }

    override fun setTryAgainButtonVisibility(isVisible: Boolean) {
        binding.tryAgainBtn.isInvisible = !isVisible
    }

    override fun setFullScreenProgressBarVisibility(isVisible: Boolean) {
        binding.fullProgressbarGroup.isInvisible = !isVisible
    }


}

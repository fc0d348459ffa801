/*
 * Inflates the PLR calibration help layout and wires the back, exit and try-again buttons so that
 * each one notifies every registered listener. It also makes the instructions phrase inside one
 * help sentence a tappable link that raises onClickSeeInstruction. The listener set comes from the
 * base class, so a tap reaches whichever controller is registered at that moment. The three
 * setters show or hide the progress views and the button.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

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
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentPlrCalibrartionHelpBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class PLRCalibrationHelpViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
)  : BaseObservableViewMvc<PLRCalibrationHelpViewMvc.Listener>(),PLRCalibrationHelpViewMvc {

    /**
     * attachToRoot is false, so the parent only supplies layout parameters, and the inflated root
     * is handed over through setRootView.
     */
    private val binding = FragmentPlrCalibrartionHelpBinding.inflate(inflater, parent, false)

    init {
        setRootView(binding.root)

        // Each click loops over all registered listeners; with none registered the tap does
        // nothing.
        binding.backBtn.setOnClickListener {
            for (listener in mListeners){
                listener.onClickBack()
            }
        }
        binding.exitBtn.setOnClickListener {
            for (listener in mListeners){
                listener.onClickExit()
            }
        }
        binding.tryAgainBtn.setOnClickListener {
            for (listener in mListeners){
                listener.onClickTryAgain()
            }
        }

        setSpannableText()
    }

    /*Makes the instructions part of the help text clickable*/
    private fun setSpannableText() {
        val text = getString(R.string.be_calibration_help_see_instructions)
        val clickableText = getString(R.string.be_calibration_help_see_instructions_clickable)
        // Finds where the link phrase starts inside the full sentence. For example, the text "Tap
        // here to see instructions" with the phrase "see instructions" gives startIndex 12, and
        // the span covers [12, 28).
        val startIndex = text?.indexOf(clickableText ?: "",) ?: -1
        val spannableString = SpannableString(text)

        if (startIndex != -1) { // if substring is found in the string
            // The span and movement method are set only when a context exists, but the text on tv7
            // is replaced whenever the phrase was found.
            context?.let {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        for (listener in mListeners) {
                            listener.onClickSeeInstruction()
                        }
                    }

                    // The base call applies the default link colour and underline; the lines after
                    // it then force white, underlined text in the bold bundled font.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        context?.let { context1 ->
                            ds.color = ContextCompat.getColor(context1, R.color.white)
                            ds.typeface = Typeface.create(ResourcesCompat.getFont(context1, R.font.nunito_sans_bold),Typeface.BOLD)
                        }
                    }
                }, startIndex, startIndex + (clickableText?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tv7.isClickable = true
                // Without LinkMovementMethod the TextView does not pass taps to a ClickableSpan,
                // so the link would not respond.
                binding.tv7.movementMethod = LinkMovementMethod.getInstance()
            }
            binding.tv7.text = spannableString

        }
    }
    /**
     * isInvisible keeps the view's layout space, so toggling it does not shift the surrounding
     * views.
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

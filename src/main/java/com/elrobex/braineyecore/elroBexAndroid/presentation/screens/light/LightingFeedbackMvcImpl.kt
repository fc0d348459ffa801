/*
 * Builds the lighting feedback screen and relays its three buttons to every registered listener:
 * tapping try again, skip or back calls the matching callback on each one. The binding is created
 * and wired while the object is constructed. All other methods only push text, visibility,
 * ConstraintLayout bias or weights, or a deferred location lookup into the bound views. Visibility
 * setters switch between VISIBLE and INVISIBLE, never GONE, so a hidden view keeps its space and
 * its neighbours do not move.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentPlrLightingFeedbackBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class LightingFeedbackMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseObservableViewMvc<LightingFeedbackMvc.Listener>(),
    LightingFeedbackMvc {

    /**
     * Created in the property initializer, so the also block runs exactly once, before any setter
     * can run. The root is therefore set and the clicks are wired by the time a caller gets the
     * object.
     */
    private val binding: FragmentPlrLightingFeedbackBinding =
        FragmentPlrLightingFeedbackBinding.inflate(inflater, parent, false)
            .also {
                setRootView(it.root)
                // OR-ing the flag adds the underline and keeps any paint flags the button already
                // had.
                it.skipBtn.paintFlags = it.skipBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                // mListeners is read when the click happens, not when it is wired. Listeners
                // registered later still get the event, and with none registered a click does
                // nothing.
                it.tryAgainBtn.setOnClickListener { for (listener in mListeners) listener.onTryAgainIsClicked() }
                it.skipBtn.setOnClickListener { for (listener in mListeners) listener.onSkipTestIsClicked() }
                it.backIcn.setOnClickListener { for (listener in mListeners) listener.onBackIsClicked() }
            }

    override fun setResultText(text: String) {
        binding.resultTv.text = text
    }

    override fun setTitle(text: String) {
        binding.warningTitle.text = text
    }

    override fun setIndicatorHorizontalBias(bias: Float) {
        // The cast requires the indicator's parent to give it ConstraintLayout.LayoutParams,
        // otherwise it throws ClassCastException. Assigning the params back, rather than only
        // changing them, makes the view lay out again. A bias of 0 puts the indicator at the
        // start, 1 at the end and 0.5 in the middle.
        val params = binding.brightnessIndicator.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = bias
        binding.brightnessIndicator.layoutParams = params
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        // INVISIBLE instead of GONE keeps the progress bar's space reserved while it is hidden.
        binding.pb.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setTryAgainButtonVisibility(isVisible: Boolean) {
        binding.tryAgainBtn.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setDarkBarHorizontalWeight(weight: Float) {
        // ConstraintLayout splits a weighted chain's free space in proportion to the weights. For
        // example, dark 1, optimal 2 and bright 1 would give this bar a quarter of it. The params
        // are reassigned so the change takes effect.
        val params = binding.darkBar.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalWeight = weight
        binding.darkBar.layoutParams = params
    }

    override fun setOptimalBarHorizontalWeight(weight: Float) {
        val params = binding.optimalBar.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalWeight = weight
        binding.optimalBar.layoutParams = params
    }

    override fun setBrightBarHorizontalWeight(weight: Float) {
        val params = binding.brightBar.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalWeight = weight
        binding.brightBar.layoutParams = params
    }

    override fun setSkipTestVisibility(isVisible: Boolean) {
        binding.skipBtn.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setBackIconVisibility(isVisible: Boolean) {
        binding.backIcn.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setBackPBVisibility(isVisible: Boolean) {
        binding.backPb.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setDarkBarVisibility(isVisible: Boolean) {
        binding.darkBar.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setOptimalBarVisibility(isVisible: Boolean) {
        binding.optimalBar.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setPLROptimalBarVisibility(isVisible: Boolean) {
        binding.plrOptimalBar.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun optimalTvVisibility(isVisible: Boolean) {
        binding.optimalTv.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setYouAreHereArrowVisibility(isVisible: Boolean) {
        binding.youAreHereArrow.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setYouAreHereTvVisibility(isVisible: Boolean) {
        binding.youAreHereTv.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setDarkTvText(text: String) {
        binding.darkTv.text = text
    }

    override fun setPLRBulletsContainerVisibility(isVisible: Boolean) {
        binding.plrBulletsContainer.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setGradientBarVisibility(isVisible: Boolean) {
        binding.gradientBar.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun getYouAreHereTvLocationOnScreen(callBack: (IntArray) -> Unit) {
        // post queues the lookup behind pending layout work, so the position is read after the
        // text view has been placed. callBack therefore runs later on the UI thread, not before
        // this method returns.
        binding.youAreHereTv.post {
            val locationArray = IntArray(2)
            // After this call, locationArray holds the view's top-left corner in screen pixels:
            // [0] is x and [1] is y.
            binding.youAreHereTv.getLocationOnScreen(locationArray)
            callBack(locationArray)
        }
    }

    override fun setYouAreHereArrowFlippedVisibility(isVisible: Boolean) {
        binding.youAreHereArrowFlipped.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setYouAreHereTvFlippedVisibility(isVisible: Boolean) {
        binding.youAreHereTvFlipped.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setSMPBulletsContainerVisibility(isVisible: Boolean) {
        binding.smpBulletsContainer.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}

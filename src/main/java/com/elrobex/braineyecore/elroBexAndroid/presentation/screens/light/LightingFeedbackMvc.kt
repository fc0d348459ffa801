/*
 * Declares the lighting feedback view contract. A controller positions the indicator with a
 * horizontal bias, sizes the dark, optimal and bright bars with weights, toggles the SMP or PLR
 * variants and progress states, and receives try-again, skip and back taps through Listener.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface LightingFeedbackMvc: ObservableViewMVC<LightingFeedbackMvc.Listener> {
    interface Listener{
        fun onTryAgainIsClicked()
        fun onSkipTestIsClicked()
        fun onBackIsClicked()
    }
    /**
     * The fragment passes values from 0.03 up to 1 here, and the too-dark PLR path can exceed 1
     * for high lux.
     */
    fun setIndicatorHorizontalBias(bias:Float)
    fun setDarkBarVisibility(isVisible:Boolean)
    fun optimalTvVisibility( isVisible: Boolean)
    fun setOptimalBarVisibility( isVisible: Boolean)
    fun setPLROptimalBarVisibility( isVisible: Boolean)
    fun setSkipTestVisibility(isVisible: Boolean)
    fun setResultText(text:String)
    /**
     * Asynchronous: the screen location arrives later through callBack as an IntArray, with x at
     * index 0, rather than being returned.
     */
    fun getYouAreHereTvLocationOnScreen(callBack: (IntArray) -> Unit)
    fun setYouAreHereArrowVisibility(isVisible: Boolean)
    fun setYouAreHereTvVisibility(isVisible: Boolean)
    fun setYouAreHereArrowFlippedVisibility(isVisible: Boolean)
    fun setYouAreHereTvFlippedVisibility(isVisible: Boolean)
    fun setBackIconVisibility(isVisible: Boolean)
    fun setBackPBVisibility(isVisible: Boolean)
    /**
     * The fragment sets the three bar weights together so that they sum to 1, as in 0.1, 0.8 and
     * 0.1.
     */
    fun setDarkBarHorizontalWeight(weight: Float)
    fun setOptimalBarHorizontalWeight(weight: Float)
    fun setBrightBarHorizontalWeight(weight: Float)
    fun setTitle(text: String)
    fun setTryAgainButtonVisibility(isVisible: Boolean)
    fun setDarkTvText(text: String)
    fun setGradientBarVisibility(isVisible: Boolean)
    fun setProgressBarVisibility(isVisible: Boolean)
    fun setSMPBulletsContainerVisibility(isVisible: Boolean)
    fun setPLRBulletsContainerVisibility(isVisible: Boolean)



}

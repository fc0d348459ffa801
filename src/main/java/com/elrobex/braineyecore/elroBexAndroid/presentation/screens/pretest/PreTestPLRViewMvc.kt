/*
 * Defines the contract between the PLR pre-test fragment and its view. Listener carries user
 * events out of the view. The setters push visibility, drawables, text and pager state into the
 * view. The read properties let the fragment branch on what is currently shown. positiveButtonText
 * is both written to label the button and read back to decide what a click means.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest

import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface PreTestPLRViewMvc : ObservableViewMVC<PreTestPLRViewMvc.Listener> {

    interface Listener {
        fun onClickPositiveButton()
        fun onClickNoOperatorSkipTest()
        fun onBackIconPressed()
        fun onEndSessionPressed()
        /**
         * Receives the page index from the view pager. The fragment acts on it only while the
         * pager is visible.
         */
        fun onPageSelected(position: Int)
        fun onUserClickedSeeInstructions()
    }

    fun setSeeInstructionVisibility(isVisible: Boolean)
    fun setPositiveButtonVisibility(isVisible: Boolean)
    fun setProgressBarVisibility(isVisible: Boolean)
    fun setViewPagerVisibility(isVisible: Boolean)
    fun setTestNumberVisibility(isVisible: Boolean)
    fun setHTMLInstructionsText(htmlText: String)
    fun setStep1Drawable(resID: Int)
    fun setStep2Drawable(resID: Int)
    fun setStep3Drawable(resID: Int)
    fun setStepsVisibility(isVisible: Boolean)
    fun setBackIconVisibility(isVisible: Boolean)
    fun setBackIconDrawable(resID: Int)
    fun setEndSessionTVVisibility(isVisible: Boolean)
    fun setEndSessionTVText(text: String)
    fun setViewPagerCurrentPage(index: Int, animate: Boolean)
    val isStepsVisible: Boolean
    val isViewPagerVisible: Boolean
    val instructionsText: String
    /**
     * The fragment compares this value with string resources, so the text it holds also encodes
     * which step is current.
     */
    var positiveButtonText: String
    fun movetoNextPager()
    fun setAdapter(adapter: FragmentStateAdapter)
    val viewPagerItemCount: Int
}

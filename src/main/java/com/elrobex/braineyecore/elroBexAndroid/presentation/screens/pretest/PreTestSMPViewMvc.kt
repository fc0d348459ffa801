/*
 * Declares the view contract for the SMP pre-test screen. The fragment drives it through
 * visibility, text, page and adapter setters and reads back pager visibility and the current page.
 * Listener carries clicks and page selections back to the fragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest

import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface PreTestSMPViewMvc : ObservableViewMVC<PreTestSMPViewMvc.Listener> {

    fun setProgressBarVisibility(isVisible: Boolean)

    fun setPositiveButtonVisibility(isVisible: Boolean)

    fun setTestNumberVisibility(isVisible: Boolean)

    fun setViewPagerCurrentPage(index: Int, animate: Boolean)

    fun movetoNextPager()

    fun setAdapter(adapter: FragmentStateAdapter)

    /**
     * Zero-based index of the shown page; the fragment treats 1 as the final page.
     */
    val viewPagerCurrentPage: Int
    fun setStepsVisibility(isVisible: Boolean)

    fun setHTMLInstructionsText(htmlText: String)

    fun setEndSesstionTVText(text: String)

    fun setSeeInstructionsVisibility(isVisible: Boolean)

    fun setViewPagerVisibility(isVisible: Boolean)

    val isViewPagerVisible: Boolean

    fun setPositiveButtonText(text: String)
    val positiveButtonText: String?

    fun setBackIconDrawable(resID: Int)
    /**
     * The fragment passes a pixel value obtained from dpToPx.
     */
    fun setPositivebuttonBottomMargin(margin: Int)

    interface Listener {
        fun onClickPositiveButton()
        fun onBackIconPressed()
        fun onEndSessionPressed()
        fun onPageSelected(position: Int)

        fun onUserClickedSeeInstructions()
    }

    val instructionsText: String?
}

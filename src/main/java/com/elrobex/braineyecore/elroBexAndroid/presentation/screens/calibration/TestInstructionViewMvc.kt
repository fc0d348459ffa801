/*
 * Defines the two-way contract for the instruction screen. Listeners receive exit, next and
 * page-selected events. The setters let the controller set the pager adapter, the Next button text
 * and visibility, the progress bar, and three step circles.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface TestInstructionViewMvc : ObservableViewMVC<TestInstructionViewMvc.Listener> {

    interface Listener {
        fun onClickExit()
        fun onClickNext()
        /**
         * position is the zero-based index of the page the pager just selected.
         */
        fun onPageSelected(position: Int)
    }

    fun setAdapter(adapter: FragmentStateAdapter)

    fun setNextButtonText(text: String)

    /**
     * Declared nullable, so callers must allow for a null result.
     */
    fun getNextButtonText(): String?

    fun moveToNextPager()

    fun setNextButtonVisibility(isVisible: Boolean)

    fun setProgressBarVisibility(isVisible: Boolean)

    fun setStep1Drawable(resID: Int)

    fun setStep2Drawable(resID: Int)

    fun setStep3Drawable(resID: Int)

    fun setStep1Visibility(isVisible: Boolean)

    fun setStep2Visibility(isVisible: Boolean)

    fun setStep3Visibility(isVisible: Boolean)


}

/*
 * Declares the view contract for the score detail pager: an adapter, the current page, and three
 * step circles whose background and visibility the controller sets, plus Listener callbacks for
 * back presses and page changes.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score

import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface ScoreDetailMVC : ObservableViewMVC<ScoreDetailMVC.Listener> {
    fun setAdapter(adapter : FragmentStateAdapter)
    fun setPage(index:Int)
    fun setStep1Drawable(resID:Int)
    fun setStep2Drawable(resID:Int)
    fun setStep3Drawable(resID:Int)

    fun setStep1Visibility(isVisible: Boolean)
    fun setStep2Visibility(isVisible: Boolean)
    fun setStep3Visibility(isVisible: Boolean)

    interface Listener{
        fun onBackPressed()
        fun onPageSelected(position: Int)
    }
}

/*
 * Declares the home screen's observable view contract, whose one operation shows or hides a
 * progress bar.
 */
package com.melsator.data.miner.presentation.home

import com.melsator.data.miner.presentation.common.views.ObservableViewMVC

interface HomeViewMvc :
    ObservableViewMVC<HomeViewMvc.Listener> {
    interface Listener {}
    fun setProgressBarVisibility(isVisible: Boolean)
}

/*
 * Defines the welcome screen's view contract: the fragment registers as a Listener to receive
 * start-button taps, and it drives the description, the start button and the two spinners through
 * the setters.
 */
package com.melsator.data.miner.presentation.home.fragments

import com.melsator.data.miner.presentation.common.views.ObservableViewMVC

interface WelcomeViewMvc : ObservableViewMVC<WelcomeViewMvc.Listener> {

    interface Listener {
        fun onClickStart()
    }

    fun setStartPBVisibility(isVisible: Boolean)

    fun setStartButtonVisibility(isVisible: Boolean)

    fun setDescriptionText(text : String)

    fun setPBCenterVisibility(isVisible: Boolean)
}

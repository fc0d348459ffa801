package com.melsator.data.miner.presentation.common.views

/**
 * Extension to ViewMvc that supports being observed.
 */
interface ObservableViewMVC<ListenerType> : ViewMvc {

    /**
     * Subclasses notify every registered listener of UI interactions.
     */
    fun registerListener(listener: ListenerType)
    fun unRegisterListeners(listener: ListenerType)

}

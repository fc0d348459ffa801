package com.melsator.data.miner.presentation.common.views

import android.view.View

/**
 * a view as well as a controller for rendering information on UI
 *
 * This pattern is intended to manage the complexity of a View
 * A ViewMvc takes care of:
 * rendering information to the UI
 * listening to UI events
 * notifying its Observers about interactions with UI elements (List<Listener>)
 */
interface ViewMvc {

    /**
     * Returns the inflated root that controllers attach to the screen.
     */
    val rootView: View
}

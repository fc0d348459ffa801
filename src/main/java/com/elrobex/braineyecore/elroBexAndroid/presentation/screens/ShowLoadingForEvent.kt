/*
 * Chooses the loading indicator from the event's extra value.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.shared.models.ElroBexEvent

/**
 * Show loading progress UI for the current event
 */
internal suspend fun showLoadingForEvent(activity: ElroBexSessionActivity, event: ElroBexEvent) {
    val eventType = event.extra

    // For example, extra "SMP" shows the analyze container, while null or any other value shows
    // the progress bar.
    if (eventType == "SMP" || eventType == "PLR") {
        activity.mViewMvc.setAnalyzeContainerVisibility(true)
    } else {
        activity.mViewMvc.setProgressBarVisibility(true)
    }
}

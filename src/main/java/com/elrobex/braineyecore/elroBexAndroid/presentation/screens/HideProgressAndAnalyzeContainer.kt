package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

/**
 * Hide progress bar and analyze container
 */
internal suspend fun hideProgressAndAnalyzeContainer(activity: ElroBexSessionActivity) {
    activity.mViewMvc.setProgressBarVisibility(false)
    // Both are hidden, so callers need not know which one showShowLoadingForEvent turned on.
    activity.mViewMvc.setAnalyzeContainerVisibility(false)
}

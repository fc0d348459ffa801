/*
 * Forwards the event's extra to the calibration fragment's post-flash countdown, skipped when that
 * fragment is null.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.shared.models.ElroBexEvent

/**
 * Update post-flash countdown display in calibration fragment
 */
internal suspend fun updatePostFlashCountdown(activity: ElroBexSessionActivity, event: ElroBexEvent) {
    // A null or non-String extra becomes an empty string.
    activity.calibrationFragment?.updatePostFlashCountdown(event.extra as? String ?: "")
}

package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

/**
 * Hide pre-flash countdown in calibration fragment
 */
internal suspend fun hidePreFlashCount(activity: ElroBexSessionActivity) {
    // Does nothing while no calibration fragment is attached.
    activity.calibrationFragment?.hidePreFlashCount()
}

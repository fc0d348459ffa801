package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

/**
 * Show 'prepare for flash' state in calibration fragment
 */
internal suspend fun showPrepareForFlash(activity: ElroBexSessionActivity) {
    // Does nothing while no calibration fragment is attached.
    activity.calibrationFragment?.showPrepareForFlash()
}

/*
 * Shows the unsupported-device dialog as a dialog fragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.UnSupportedDeviceDialogFragment

internal fun ElroBexSessionActivity.showUnSupportedDeviceDialog() {
    val unSupportedLightSensor = UnSupportedDeviceDialogFragment()
    // Showing it through the fragment manager ties the dialog to the activity's lifecycle and
    // gives it a tag.
    unSupportedLightSensor.show(
        supportFragmentManager,
        "UnSupportedLightSensorDialogFragment"
    )
}

/*
 * Adds the supplied lighting feedback fragment on top of whatever already sits in the session
 * activity's container, under its own tag.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light.LightingFeedbackFragment

// Function to add LightingFeedbackFragment
internal fun ElroBexSessionActivity.addLightingFeedbackFragment(frag: LightingFeedbackFragment) {
    // Committing while allowing state loss lets this run even after the activity has saved its
    // state, but the addition may then be missing after a restore.
    supportFragmentManager.beginTransaction()
        .add(R.id.container, frag, "PLRLightingFeddback")
        .commitAllowingStateLoss()
}

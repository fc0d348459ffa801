/*
 * Shows the success screen, clearing the container first.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessFragment

internal fun ElroBexSessionActivity.showSuccessScreen() {
    // The isOneTrack flag is passed so the success screen can vary its content.
    val successFragment = SuccessFragment.newInstance(isOneTrack)
    // Using replace removes every fragment in the container, including any stacked error
    // fragments.
    supportFragmentManager.beginTransaction()
        .replace(R.id.container, successFragment, "SuccessFragment")
        .commitAllowingStateLoss()
}

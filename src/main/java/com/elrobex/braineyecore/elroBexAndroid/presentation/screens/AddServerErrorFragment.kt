/*
 * Adds the server error fragment to the activity's container under the tag that the retry
 * listeners look up.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment

/** Show the server error fragment. */
    internal suspend fun addServerErrorFragment(activity: ElroBexSessionActivity, serverError: ServerErrorFragment) {
        // Allowing state loss lets this commit even after the activity has saved its state.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, serverError, "ServerErrorFragment").commitAllowingStateLoss()
    }

/*
 * Adds the server error fragment to the activity's container with the same tag and commit as
 * addServerErrorFragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment

/** Show the server error fragment. */
        internal suspend fun addServerErrorFragmentOnRetry(activity: ElroBexSessionActivity, serverError: ServerErrorFragment) {
            // Each call adds another instance, and earlier fragments with this tag are not removed
            // here.
            activity.supportFragmentManager.beginTransaction()
                .add(R.id.container, serverError, "ServerErrorFragment").commitAllowingStateLoss()
        }

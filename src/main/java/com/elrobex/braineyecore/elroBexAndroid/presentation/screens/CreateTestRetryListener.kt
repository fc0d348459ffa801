/*
 * Retries test creation on every press, whatever the error.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment

// Create test retry listener
internal class CreateTestRetryListener(private val activity: ElroBexSessionActivity) :
    ServerErrorFragment.onTryAgainClicked {
    override fun onTryAgainClicked() {
        // This runs without checking for an expired session.
        activity.callCreateTestAPI()
    }
}

/*
 * Retry handler for a failed start-session call. It branches only on the error type captured when
 * the error screen was built.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType

// Start session retry listener
internal class StartSessionRetryListener(
    private val errorType: ServerErrorType,
    private val activity: ElroBexSessionActivity,
) : ServerErrorFragment.onTryAgainClicked {
    override fun onTryAgainClicked() {
        // An expired session finishes the activity with a SessionExpired result instead of
        // retrying.
        if (errorType == ServerErrorType.SESSION_EXPIRED) {
            activity.setErrorResultAndFinish(ElroBexError.SessionExpired())
        } else {
            // Every other error type calls start-session again, and the error fragment is not
            // dismissed first.
            activity.callStartSessionAPI()
        }
    }
}

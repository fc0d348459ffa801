/*
 * Retry handler for create-test failures that first checks the error type.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType

// Create test retry on error listener
internal class CreateTestRetryOnErrorListener(
    private val errorType: ServerErrorType,
    private val activity: ElroBexSessionActivity,
) : ServerErrorFragment.onTryAgainClicked {
    override fun onTryAgainClicked() {
        // An expired session cannot be recovered by retrying, so the activity finishes with a
        // SessionExpired error result.
        if (errorType == ServerErrorType.SESSION_EXPIRED) {
            activity.setErrorResultAndFinish(ElroBexError.SessionExpired())
        } else {
            // Neither the error fragment nor the progress bar is touched before the call.
            activity.callCreateTestAPI()
        }
    }
}

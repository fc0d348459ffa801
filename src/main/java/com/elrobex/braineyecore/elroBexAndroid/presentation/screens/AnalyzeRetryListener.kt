/*
 * Decides what pressing retry on an analysis error screen does, based on the error type captured
 * when the screen was built.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType

// Analysis retry listener
internal class AnalyzeRetryListener(
    private val errorType: ServerErrorType,
    private val activity: ElroBexSessionActivity,
    private val path: String,
) : ServerErrorFragment.onTryAgainClicked {
    override fun onTryAgainClicked() {
        // There are three cases. An expired session ends the activity with an error. A server
        // error dismisses the error fragment, shows progress and restarts the test. Any other type
        // calls the analysis API again with the same path, and it does not dismiss the error
        // fragment first.
        when (errorType) {
            ServerErrorType.SESSION_EXPIRED ->
                activity.setErrorResultAndFinish(ElroBexError.SessionExpired())
            ServerErrorType.SERVER_ERROR -> {
                activity.dismissErrorFragment()
                // Show progress bar immediately
                activity.showProgressBar()
                activity.userPressedRepeatTest()
            }
            else -> activity.callAnalyzeAPI(path)
        }
    }
}

/*
 * Handles retry after a failed complete-and-score call: an expired session finishes the activity,
 * and every other error type resubmits the stored event.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.ElroBexEvent
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType

// CompleteAndScore retry listener
internal class CompleteAndScoreRetryListener(
    private val errorType: ServerErrorType,
    private val activity: ElroBexSessionActivity,
    private val elroBexEvent: ElroBexEvent,
) : ServerErrorFragment.onTryAgainClicked {
    override fun onTryAgainClicked() {
        if (errorType == ServerErrorType.SESSION_EXPIRED) {
            activity.setErrorResultAndFinish(ElroBexError.SessionExpired())
        } else {
            // The error screen is removed and the progress bar shown before the API call, so the
            // user sees loading straight away instead of the stale error.
            activity.dismissErrorFragment()
            // Show progress bar immediately
            activity.showProgressBar()
            activity.callCompleteAndScoreAPI(elroBexEvent)
        }
    }
}

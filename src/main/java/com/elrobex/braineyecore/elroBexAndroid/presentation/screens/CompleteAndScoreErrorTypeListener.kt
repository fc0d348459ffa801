/*
 * Builds the error fragment for a failed complete-and-score call. It reads the current test type
 * from the gateway, or uses SMP when the gateway is absent. Retry is bound to a
 * CompleteAndScoreRetryListener carrying the same error type and event, so the original event can
 * be resubmitted. The fragment is added, not replaced, under the shared "ServerErrorFragment" tag.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.ElroBexEvent
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType
import com.elrobex.braineyecore.shared.models.enums.TestType

// CompleteAndScore error type listener
internal class CompleteAndScoreErrorTypeListener(
    private val activity: ElroBexSessionActivity,
    private val elroBexEvent: ElroBexEvent,
) : ServerErrorFragment.onErrorTypeListener {
    override fun onErrorType(errorType: ServerErrorType) {
        val testType = activity.mElroBexGateWay?.currentTestType ?: TestType.SMP
        val serverErrorFragment: ServerErrorFragment =
            ServerErrorFragment.newInstance(errorType, testType).apply {
                setOnCloseClickedListener(this@CompleteAndScoreErrorTypeListener.activity.onCloseErrorFragment)
                // The event is captured here so that the retry sends exactly the data that failed.
                setOnTryAgainListener(
                    CompleteAndScoreRetryListener(errorType, this@CompleteAndScoreErrorTypeListener.activity, elroBexEvent),
                )
            }
        // The commit allows state loss, so it will not throw if state was already saved, though
        // the fragment may then not survive a restore.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, serverErrorFragment, "ServerErrorFragment")
            .commitAllowingStateLoss()
    }
}

/*
 * Turns a server error from the analysis call into an on-screen error fragment. The close action
 * is wired to the activity, and the retry action is wired to an AnalyzeRetryListener that keeps
 * the same error type and upload path. Each call adds a new fragment instance over the container
 * rather than replacing one.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType
import com.elrobex.braineyecore.shared.models.enums.TestType

// Analysis error type listener
internal class AnalyzeErrorTypeListener(
    private val activity: ElroBexSessionActivity,
    private val path: String,
) : ServerErrorFragment.onErrorTypeListener {
    override fun onErrorType(errorType: ServerErrorType) {
        // The test type falls back to SMP when the gateway is null.
        val testType = activity.mElroBexGateWay?.currentTestType ?: TestType.SMP
        val serverErrorFragment: ServerErrorFragment =
            ServerErrorFragment.newInstance(errorType, testType).apply {
                setOnCloseClickedListener(this@AnalyzeErrorTypeListener.activity.onCloseErrorFragment)
                // The path is passed on so that a retry can resend the same analysis request.
                setOnTryAgainListener(AnalyzeRetryListener(errorType, this@AnalyzeErrorTypeListener.activity, path))
            }
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, serverErrorFragment, "ServerErrorFragment")
            .commitAllowingStateLoss()
    }
}

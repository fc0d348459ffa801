/*
 * Shows the error fragment for a failed create-test call. The test type comes from the gateway, or
 * SMP if it is null. Retry goes to CreateTestRetryOnErrorListener rather than the plain
 * CreateTestRetryListener, so an expired session ends the activity instead of retrying. Like the
 * other error listeners, it adds the fragment to the container and commits while allowing state
 * loss.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType
import com.elrobex.braineyecore.shared.models.enums.TestType

// Create test error type listener
internal class CreateTestErrorTypeListener(private val activity: ElroBexSessionActivity) :
    ServerErrorFragment.onErrorTypeListener {
    override fun onErrorType(errorType: ServerErrorType) {
        val testType = activity.mElroBexGateWay?.currentTestType ?: TestType.SMP
        val serverErrorFragment: ServerErrorFragment =
            ServerErrorFragment.newInstance(errorType, testType).apply {
                setOnCloseClickedListener(this@CreateTestErrorTypeListener.activity.onCloseErrorFragment)
                // The error type is captured here so that the retry handler can branch on it
                // later.
                setOnTryAgainListener(CreateTestRetryOnErrorListener(errorType, this@CreateTestErrorTypeListener.activity))
            }
        activity.supportFragmentManager
            .beginTransaction()
            .add(R.id.container, serverErrorFragment, "ServerErrorFragment")
            .commitAllowingStateLoss()
    }
}

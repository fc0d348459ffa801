/*
 * Shows the error fragment for a reported error type. Its close button goes to the activity's
 * close listener, and its try-again button goes to a listener that is given the error type.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType
import com.elrobex.braineyecore.shared.models.enums.TestType

class ServerErrorTypeListener(private val activity : ElroBexSessionActivity) : ServerErrorFragment.onErrorTypeListener{
    override fun onErrorType(errorType: ServerErrorType) {

        // Falls back to SMP when the gateway is null or reports no test type.
        val currentTestType = activity.mElroBexGateWay?.currentTestType ?: TestType.SMP

        val serverErrorFragment = ServerErrorFragment.newInstance(errorType ,currentTestType)

        serverErrorFragment.setOnCloseClickedListener(activity.onCloseErrorFragment)
        serverErrorFragment.setOnTryAgainListener(
            TryAgainAfterErrorTypeListener(errorType, activity))

        // commitAllowingStateLoss avoids an exception if the activity state is already saved, but
        // this add may then be lost on restore. The tag matches the one
        // ConnectivityDialogTryAgainListener looks up.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, serverErrorFragment, "ServerErrorFragment")
            .commitAllowingStateLoss()


    }
}

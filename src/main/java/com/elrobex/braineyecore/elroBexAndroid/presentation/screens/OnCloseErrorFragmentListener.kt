/*
 * Turns the error fragment's close button into the end of the session. The error type decides
 * which ElroBexError the activity reports before it finishes.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType

class OnCloseErrorFragmentListener(private val activity : ElroBexSessionActivity) : ServerErrorFragment.OnCloseClicked
{
    override fun onCloseClicked(errorType: ServerErrorType) {
        when(errorType){
            // Server error, server down and an expired session all report the same ServerError.
            // Only a missing connection reports NoInternetConnection.
            ServerErrorType.SERVER_ERROR ->
                activity.setErrorResultAndFinish(ElroBexError.ServerError())
            ServerErrorType.SERVER_DOWN ->
                activity.setErrorResultAndFinish(ElroBexError.ServerError())
            ServerErrorType.NO_INTERNET_CONNECTION ->
                activity.setErrorResultAndFinish(ElroBexError.NoInternetConnection())
            ServerErrorType.SESSION_EXPIRED ->
                activity.setErrorResultAndFinish(ElroBexError.ServerError())
        }
    }
}

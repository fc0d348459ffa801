/*
 * Handles the error fragment's try-again button. With a valid connection it asks the session
 * activity to repeat the test; otherwise the error fragment stays up and is only told to remove
 * its progress indicator.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ConnectivityUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment

class ConnectivityDialogTryAgainListener(private val activity : ElroBexSessionActivity) : ServerErrorFragment.onTryAgainClicked {

    /**
     * Must equal the tag that ServerErrorTypeListener uses when it adds the fragment, or the
     * lookup below finds nothing.
     */
    private val noInternetErrorDialogTag = "ServerErrorFragment"

    override fun onTryAgainClicked() {

        if (ConnectivityUtils().isInternetConnectionValid(activity)) {
            activity.userPressedRepeatTest()
        } else {

            val errorDialogFragment = activity
                .getSupportFragmentManager()
                .findFragmentByTag(noInternetErrorDialogTag)

            if(errorDialogFragment != null && errorDialogFragment.isVisible){
                (errorDialogFragment as ServerErrorFragment).removePB()
            }
        }

    }
}

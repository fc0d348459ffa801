/*
 * Handles the try-again tap on the server error screen by re-uploading path. With a valid
 * connection it shows the analyze container, removes the error fragment and calls
 * uploadFolderToS3. Without a connection it keeps the fragment and calls removePB on it if it is
 * visible.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ConnectivityUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment

/** TryAgainListener implementation for [ServerErrorFragment] that retries the upload. */
    class ServerErrorTryAgainListener(
        private val activity: ElroBexSessionActivity,
        private val serverError: ServerErrorFragment,
        private val path: Any?
    ) : ServerErrorFragment.onTryAgainClicked {
        override fun onTryAgainClicked() {
            if (ConnectivityUtils().isInternetConnectionValid(activity)) {
                activity.mViewMvc.setAnalyzeContainerVisibility(true)
                activity.supportFragmentManager.beginTransaction().remove(serverError).commitAllowingStateLoss()
                // The cast throws unless path is a non-null String.
                activity.uploadFolderToS3(path as String)
            } else {
                val fragment = activity.supportFragmentManager.findFragmentByTag("ServerErrorFragment")
                if (fragment != null && fragment.isVisible) {
                    (fragment as ServerErrorFragment).removePB()
                }
            }
        }
    }

/*
 * Handles the try-again tap on the server error screen. With a valid connection it shows the
 * analyze container, removes the error fragment, and then either calls handleAnalysisResponse with
 * null after three seconds on the main thread in demo mode, or sends path to callAnalyzeAPI.
 * Without a connection it only calls removePB on the visible tagged error fragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import android.os.Handler
import android.os.Looper

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ConnectivityUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment

/** TryAgainListener implementation for [ServerErrorFragment] that retries the analysis. */
        class DemoAwareTryAgainListener(
            private val activity: ElroBexSessionActivity,
            private val serverError: ServerErrorFragment,
            private val path: Any?
        ) : ServerErrorFragment.onTryAgainClicked {
            override fun onTryAgainClicked() {
                if (ConnectivityUtils().isInternetConnectionValid(activity)) {
                    activity.mViewMvc.setAnalyzeContainerVisibility(true)
                    activity.supportFragmentManager.beginTransaction().remove(serverError)
                        .commitAllowingStateLoss()

                    if (activity.mProtocol?.demoMode == true) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ activity.handleAnalysisResponse(null) }, 3000)
                    } else {
                        // The cast throws unless path is a non-null String.
                        activity.callAnalyzeAPI(path as String)
                    }
                } else {
                    val fragment = activity.supportFragmentManager.findFragmentByTag("ServerErrorFragment")
                    // This acts on the fragment found by tag rather than on serverError, and only
                    // while that fragment is visible.
                    if (fragment != null && fragment.isVisible) {
                        (fragment as ServerErrorFragment).removePB()
                    }
                }
            }
        }

/*
 * Detects a camera that starts but delivers no frames. Starting arms a 4500 ms main-looper timer
 * that reports a black screen unless onFrameArrived cancels it first. Both paths clear the handler
 * and the listener.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.os.Handler
import android.os.Looper

class BlackScreenDetector {

    interface OnBlackScreenIssueDetected {
        fun blackScreenIssueDetected()
        fun frameArrivedOptOutOfBlackScreenDetection()
    }

    companion object {
        private const val DETECTION_DURATION = 4500L
    }

    private var mListener: OnBlackScreenIssueDetected? = null
    private var mHandler: Handler? = null

    fun onCameraStarted(listener: OnBlackScreenIssueDetected) {
        mListener = listener

        mHandler = Handler(Looper.getMainLooper()).also {
            it.postDelayed(
                {
                    listener.blackScreenIssueDetected()

                    mHandler = null
                    mListener = null
                }, DETECTION_DURATION
            )
        }
    }

    fun onFrameArrived() {
        // Only the first frame after a start finds a handler, and later frames just clear fields
        // that are already null.
        mHandler?.let {
            it.removeCallbacksAndMessages(null)
            mListener?.frameArrivedOptOutOfBlackScreenDetection()
        }
        mHandler = null
        mListener = null
    }
}

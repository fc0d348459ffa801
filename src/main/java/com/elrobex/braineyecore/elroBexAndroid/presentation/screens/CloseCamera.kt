/*
 * Ends the activity's camera preview session and logs before and after.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import android.util.Log

/**
 * Close the camera and end preview session
 */
internal suspend fun closeCamera(activity: ElroBexSessionActivity) {
    Log.d("ElroBexSessionActivity", "CLOSE_CAMERA Received close camera event")
    // With no camera session the call is skipped, but the next log still prints.
    activity.mCamera2Session?.EndPreviewSession()
    Log.d("ElroBexSessionActivity", "CLOSE_CAMERA Ended preview session")
}

package com.elrobex.braineyecore.elroBexAndroid.camera

import android.hardware.camera2.CameraAccessException

/**
 * Shows camera errors to the user on behalf of [CameraOps]: the camera code turns a failure into
 * a message with [getErrorString] and hands it to [showErrorDialog].
 */
interface ErrorDisplayer {

    /** Shows [errorMessage] to the user, e.g. "The camera device has been disconnected." */
    fun showErrorDialog(errorMessage: String)

    /** The message to show for a failed camera call. */
    fun getErrorString(e: CameraAccessException): String
}

/*
 * Holds the state and helpers every camera controller shares. A handler thread started at
 * construction runs camera work, a one-permit semaphore keeps an open and a close from
 * overlapping, and a condition variable lets a close block until the device reports that it has
 * closed. Subclasses supply the device lifecycle through the abstract calls. setUpMediaRecorder
 * has to run before getMediaRecorderSurface, and stopRecord resets the recorder afterwards so it
 * can be set up again.
 */
package com.elrobex.braineyecore.elroBexAndroid.camera

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.media.MediaRecorder
import android.os.ConditionVariable
import android.os.Handler
import android.os.HandlerThread
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import java.util.concurrent.Semaphore

/**
 * Base of a camera controller ([CameraOps2] is the camera2 one): it owns the camera thread and
 * its handler, the open/close lock, the close waiter, the media recorder, the camera's features
 * and the current zoom, and reports camera errors through [mErrorDisplayer]. Subclasses open and
 * close the device, run the capture session and set up recording.
 */
abstract class CameraOps(
    context: Context,
    @JvmField protected val mErrorDisplayer: ErrorDisplayer
) {

    /** A camera size in pixels. */
    class Size(@JvmField val width: Int, @JvmField val height: Int) {
        /**
         * For example, Size(1920, 1080) prints as 1920x1080.
         */
        override fun toString(): String = "${width}x$height"
    }

    /** The application context, for subclasses that need system services. */
    @JvmField protected val mContext: Context = context.applicationContext

    /** Camera callbacks and requests run on this thread. */
    private val mCameraThread = HandlerThread("CameraOpsThread").apply { start() }
    /**
     * Needs the thread started on the line above, because an unstarted HandlerThread has no looper
     * to give.
     */
    @JvmField protected val mCameraHandler: Handler = Handler(mCameraThread.looper)

    /** One permit: taken while the camera is being opened or closed. */
    @JvmField protected val mCameraOpenCloseLock = Semaphore(1)

    /** Opened when the device reports it has closed; close waits on it. */
    @JvmField protected val mCloseWaiter = ConditionVariable()

    /**
     * Null until a camera is chosen.
     */
    @JvmField protected var mCameraId: String? = null
    /**
     * Null until a subclass creates it; stopRecord skips a null recorder, but
     * getMediaRecorderSurface throws on one.
     */
    @JvmField protected var mMediaRecorder: MediaRecorder? = null
    @JvmField protected var videoRecordSize: Size? = null
    /**
     * One instance for the controller's whole life: createCameraProperties fills it in place, and
     * getCameraFeatures returns this same object.
     */
    @JvmField protected val cameraFeatures = CameraFeatures<Size>()
    /**
     * These two flags say which face detection modes the camera reports; both stay false until the
     * properties are read.
     */
    @JvmField protected var supports_face_detect_mode_simple = false
    @JvmField protected var supports_face_detect_mode_full = false

    /**
     * Only a cached value; putting it on the hardware is left to subclass overrides of
     * set_zoom_value.
     */
    private var mCurrentZoom = 0.0

    /** The features read by [createCameraProperties]. */
    fun getCameraFeatures(): CameraFeatures<Size> = cameraFeatures

    /** Keeps the zoom value; subclasses also apply it to a running session. */
    open fun set_zoom_value(zoom: Double) {
        mCurrentZoom = zoom
    }

    /** The last value given to [set_zoom_value] (0 before any). */
    fun getCurrentZoom(): Double = mCurrentZoom

    /** The recorder's input surface; [setUpMediaRecorder] must have prepared the recorder. */
    fun getMediaRecorderSurface(): Surface = mMediaRecorder!!.surface

    /** Stops recording and resets the recorder so it can be set up again. */
    open fun stopRecord() {
        mMediaRecorder?.let {
            // The recorder is stopped before it is reset, because reset returns it to idle and it
            // then has to be configured again by setUpMediaRecorder.
            it.stop()
            it.reset()
        }
    }

    /**
     * Ends the camera thread once its pending work is done. Called from another thread, it also
     * waits for the thread to end; called on the camera thread itself (e.g. from a device
     * callback), it can't wait for itself and returns at once.
     */
    @Throws(InterruptedException::class)
    fun quitSafely() {
        // Messages already due are still delivered before the looper stops; anything posted to
        // mCameraHandler after this is dropped.
        mCameraThread.quitSafely()
        // Joining from the camera thread itself would block forever, hence the identity check.
        if (Thread.currentThread() !== mCameraThread) mCameraThread.join()
    }

    /**
     * Picks the recording size for [quality] from [choices]: the largest (by area) that fits
     * within the quality's width and height, else the smallest larger one, else the first.
     */
    fun chooseOptimalSize(quality: VideoQuality, choices: List<Size>): Size {
        // With quality 1920x1080 and choices 4032x3024, 1920x1080 and 1280x720, the fitting list
        // holds 1920x1080 and 1280x720, and 1920x1080 wins as the larger of the two.
        val (fitting, larger) = choices.partition { it.width <= quality.width && it.height <= quality.height }
        // Areas are taken as Long to avoid Int overflow. When nothing fits, the smallest larger
        // size is taken, e.g. 3840x2160 over 4032x3024, and an empty choices list throws at
        // choices[0].
        return fitting.maxByOrNull { it.width.toLong() * it.height }
            ?: larger.minByOrNull { it.width.toLong() * it.height }
            ?: choices[0]
    }

    /** Reads the camera's characteristics into [cameraFeatures]. */
    @Throws(CameraAccessException::class)
    abstract fun createCameraProperties()

    /** Opens the camera with the given index; the session starts once the device is open. */
    abstract fun openCamera(cameraIndex: Int)

    /** Closes the session, the recorder and the device, waiting for the device to close. */
    abstract fun closeCameraAndWait()

    /** Starts the capture session on the current surfaces, recording too when [if_record]. */
    abstract fun startCameraSession(if_record: Boolean)

    /** Closes the running capture session, if any. */
    abstract fun closePreviewSession()

    /** Prepares [mMediaRecorder] to record into [out_path] at [quality]. */
    abstract fun setUpMediaRecorder(out_path: String, quality: VideoQuality, prev_surf: Surface)

    /** Focuses on [focusRect] (sensor coordinates) after a touch [event] on [view]. */
    abstract fun setFocus(view: View, event: MotionEvent, focusRect: Rect, is_continuous: Boolean)

    /** Cancels a running auto-focus scan. */
    abstract fun cancelAutoFocus()

    /** Drops the focus and metering regions so the camera meters the whole frame again. */
    abstract fun clearFocusAndMetering()
}

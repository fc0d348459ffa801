/*
 * Wraps a native eye-tracking core for Android callers. init builds the JNI bridge with a frame
 * budget taken from free memory and a landmark model file path. startCoreSession opens a session,
 * queueFrame hands OpenCV frames to it, and stopCoreSession signals that no more frames will come.
 * The bridge receives this object as its FrameProcessingListener, so each result comes back
 * through onSuccess as a long flat list of primitives, which is regrouped into ProcessedFrameData
 * for the ActivityListener. onEndOfProcessing is forwarded unchanged, and init must run first
 * because every other call uses the lateinit bridge.
 */
package com.elrobex.braineyecore.elroBexAndroid.processor

import android.app.ActivityManager
import android.content.Context
import com.elrobex.braineyecore.elroBexAndroid.camera.Log
import com.elrobex.braineyecore.shared.models.CalibrationData
import com.elrobex.braineyecore.shared.models.EyesRect
import com.elrobex.braineyecore.shared.models.LandmarksData
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.SingleEyeLandmarks
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import java.io.File
import org.opencv.core.Mat

/**
 * listener is public and mutable, so it can be replaced at any time; onSuccess and
 * onEndOfProcessing read it at the moment each callback runs.
 */
class EyeTrackingAPI(
    var listener: ActivityListener
) : FrameProcessingListener {

    /**
     * True from startCoreSession until the next stopCoreSession, so stopCoreSession tells the
     * bridge to finish only once per started session; queueFrame does not consult it.
     */
    private var process = false
    /**
     * Set only by init; any call that touches it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var jniAPI: JNIEyeTrackingAPI


    fun init(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Free memory above the low-memory threshold, divided by 6.5e6 and truncated: availMem
        // 2,000,000,000 and threshold 200,000,000 give 1,800,000,000 / 6.5e6 = 276.9, so 276. If
        // availMem is below the threshold the result is negative.
        val totalMiB = ((memoryInfo.availMem - memoryInfo.threshold) / 6.5e6).toInt()

        // The predictor path is built under the app's private files directory; whether the file
        // exists is not checked here.
        val predictorPath = context.filesDir.absolutePath + File.separator + "nativeFolder" + File.separator + "shape_predictor_5_face_landmarks.dat"
        // maxOf keeps the budget at least 1, so a zero or negative result from low memory still
        // passes 1. Calling init again replaces the bridge without stopping a session on the old
        // one.
        jniAPI = JNIEyeTrackingAPI(this, maxOf(1, totalMiB), -1, predictorPath)
    }

    /**
     * Repeated calls, or calls with no session started, do nothing, because the flag is cleared
     * before the bridge is told that queuing has finished.
     */
    fun stopCoreSession() {
        if (process) {
            process = false
            jniAPI.finishedQueuingFrames()
        }
    }

    /**
     * Opens a native session using testDir, baseFileName and modelPath; clinical is the only
     * switch a caller can set, while the other boolean arguments are fixed to true.
     */
    fun startCoreSession(
        testDir: String,
        baseFileName: String,
        modelPath: String,
        clinical: Boolean = false,
    ) {
        // The flag is raised before startSession, so if startSession throws, a later
        // stopCoreSession still calls finishedQueuingFrames.
        process = true
        // The log level goes across as its ordinal, INFO = 2 with the order ERROR, WARNING, INFO,
        // TRACE; reordering LogLevel changes the number the native side receives.
        jniAPI.startSession(
            testDir,
            baseFileName,
            modelPath,
            true,
            LogLevel.INFO.ordinal,
            true,
            true,
            clinical
        )
    }

    /**
    Queue new frame in the IP core session.
     */
    fun queueFrame(mat: Mat, frameId: Int, priority: FramePriority, captureOptions: CaptureOptions) {
        // Frames with CaptureOptions.NONE are not logged, which limits per-frame logging to
        // capture requests.
        if (captureOptions != CaptureOptions.NONE) Log.d("EyeTrackingAPI", "Queueing frame $frameId, captureOptions: $captureOptions")
        // Only the Mat's native address crosses JNI, and priority and captureOptions go as
        // ordinals (LOW = 0, HIGH = 1), so reordering either enum changes the numbers sent.
        return jniAPI.queueFrame(mat.nativeObj, frameId, priority.ordinal, captureOptions.ordinal)
    }

    /**
     * Called back through FrameProcessingListener with one frame's results flattened into
     * primitives: per-eye pupil and iris values, corner points, 27 x/y landmark pairs per eye, and
     * optional profiling arrays. The parameter order is the callback contract, so adding or moving
     * a parameter shifts what every later value binds to.
     */
    override fun onSuccess(
        frameId: Int,
        retCode: Int,
        detectedFromFace: Int,
        brightness: Float,
        eyesRectX: Int,
        eyesRectY: Int,
        eyesRectHeight: Int,
        eyesRectWidth: Int,
        lftPupilScore: Float,
        rgtPupilScore: Float,
        lftPupilRadius: Float,
        rgtPupilRadius: Float,
        lftIrisRadius: Float,
        rgtIrisRadius: Float,
        innerDistance: Float,
        outerDistance: Float,
        lftInnerx: Float,
        lftInnery: Float,
        lftOuterx: Float,
        lftOutery: Float,
        rgtInnerx: Float,
        rgtInnery: Float,
        rgtOuterx: Float,
        rgtOutery: Float,
        lftLm1x: Float,
        lftLm1y: Float,
        lftLm2x: Float,
        lftLm2y: Float,
        lftLm3x: Float,
        lftLm3y: Float,
        lftLm4x: Float,
        lftLm4y: Float,
        lftLm5x: Float,
        lftLm5y: Float,
        lftLm6x: Float,
        lftLm6y: Float,
        lftLm7x: Float,
        lftLm7y: Float,
        lftLm8x: Float,
        lftLm8y: Float,
        lftLm9x: Float,
        lftLm9y: Float,
        lftLm10x: Float,
        lftLm10y: Float,
        lftLm11x: Float,
        lftLm11y: Float,
        lftLm12x: Float,
        lftLm12y: Float,
        lftLm13x: Float,
        lftLm13y: Float,
        lftLm14x: Float,
        lftLm14y: Float,
        lftLm15x: Float,
        lftLm15y: Float,
        lftLm16x: Float,
        lftLm16y: Float,
        lftLm17x: Float,
        lftLm17y: Float,
        lftLm18x: Float,
        lftLm18y: Float,
        lftLm19x: Float,
        lftLm19y: Float,
        lftLm20x: Float,
        lftLm20y: Float,
        lftLm21x: Float,
        lftLm21y: Float,
        lftLm22x: Float,
        lftLm22y: Float,
        lftLm23x: Float,
        lftLm23y: Float,
        lftLm24x: Float,
        lftLm24y: Float,
        lftLm25x: Float,
        lftLm25y: Float,
        lftLm26x: Float,
        lftLm26y: Float,
        lftLm27x: Float,
        lftLm27y: Float,
        rgtLm1x: Float,
        rgtLm1y: Float,
        rgtLm2x: Float,
        rgtLm2y: Float,
        rgtLm3x: Float,
        rgtLm3y: Float,
        rgtLm4x: Float,
        rgtLm4y: Float,
        rgtLm5x: Float,
        rgtLm5y: Float,
        rgtLm6x: Float,
        rgtLm6y: Float,
        rgtLm7x: Float,
        rgtLm7y: Float,
        rgtLm8x: Float,
        rgtLm8y: Float,
        rgtLm9x: Float,
        rgtLm9y: Float,
        rgtLm10x: Float,
        rgtLm10y: Float,
        rgtLm11x: Float,
        rgtLm11y: Float,
        rgtLm12x: Float,
        rgtLm12y: Float,
        rgtLm13x: Float,
        rgtLm13y: Float,
        rgtLm14x: Float,
        rgtLm14y: Float,
        rgtLm15x: Float,
        rgtLm15y: Float,
        rgtLm16x: Float,
        rgtLm16y: Float,
        rgtLm17x: Float,
        rgtLm17y: Float,
        rgtLm18x: Float,
        rgtLm18y: Float,
        rgtLm19x: Float,
        rgtLm19y: Float,
        rgtLm20x: Float,
        rgtLm20y: Float,
        rgtLm21x: Float,
        rgtLm21y: Float,
        rgtLm22x: Float,
        rgtLm22y: Float,
        rgtLm23x: Float,
        rgtLm23y: Float,
        rgtLm24x: Float,
        rgtLm24y: Float,
        rgtLm25x: Float,
        rgtLm25y: Float,
        rgtLm26x: Float,
        rgtLm26y: Float,
        rgtLm27x: Float,
        rgtLm27y: Float,
        nullableScopes: Array<String>?,
        nullableDurations: LongArray?
    ) {
        // The arguments arrive as x, y, height, width, with height before width, and are mapped by
        // name.
        val eyesRect = EyesRect(
            eRect_x = eyesRectX, eRect_y = eyesRectY, eRect_height = eyesRectHeight, eRect_width = eyesRectWidth
        )
        // Values map to fields by the names used here. Keep this pairing in step with the
        // native argument order.
        val calibrationData = CalibrationData(
            lftIrisRadius = lftIrisRadius,
            lftPupilRadius = lftPupilRadius,
            lftPupilScore = lftPupilScore,
            rgtIrisRadius = rgtIrisRadius,
            rgtPupilRadius = rgtPupilRadius,
            rgtPupilScore = rgtPupilScore,
            innerDistance = innerDistance,
            outerDistance = outerDistance
        )
        // Landmarks are widened from Float to Double while calibration values stay Float; lft*
        // arguments fill leftEyeLandmarks and rgt* fill rightEyeLandmarks, with point n mapping to
        // lmN.
        val landmarksData = LandmarksData(
            lftInnerx = lftInnerx.toDouble(),
            lftInnery = lftInnery.toDouble(),
            lftOuterx = lftOuterx.toDouble(),
            lftOutery = lftOutery.toDouble(),
            rgtInnerx = rgtInnerx.toDouble(),
            rgtInnery = rgtInnery.toDouble(),
            rgtOuterx = rgtOuterx.toDouble(),
            rgtOutery = rgtOutery.toDouble(),
            leftEyeLandmarks = SingleEyeLandmarks(
                lm1x = lftLm1x.toDouble(),
                lm1y = lftLm1y.toDouble(),
                lm2x = lftLm2x.toDouble(),
                lm2y = lftLm2y.toDouble(),
                lm3x = lftLm3x.toDouble(),
                lm3y = lftLm3y.toDouble(),
                lm4x = lftLm4x.toDouble(),
                lm4y = lftLm4y.toDouble(),
                lm5x = lftLm5x.toDouble(),
                lm5y = lftLm5y.toDouble(),
                lm6x = lftLm6x.toDouble(),
                lm6y = lftLm6y.toDouble(),
                lm7x = lftLm7x.toDouble(),
                lm7y = lftLm7y.toDouble(),
                lm8x = lftLm8x.toDouble(),
                lm8y = lftLm8y.toDouble(),
                lm9x = lftLm9x.toDouble(),
                lm9y = lftLm9y.toDouble(),
                lm10x = lftLm10x.toDouble(),
                lm10y = lftLm10y.toDouble(),
                lm11x = lftLm11x.toDouble(),
                lm11y = lftLm11y.toDouble(),
                lm12x = lftLm12x.toDouble(),
                lm12y = lftLm12y.toDouble(),
                lm13x = lftLm13x.toDouble(),
                lm13y = lftLm13y.toDouble(),
                lm14x = lftLm14x.toDouble(),
                lm14y = lftLm14y.toDouble(),
                lm15x = lftLm15x.toDouble(),
                lm15y = lftLm15y.toDouble(),
                lm16x = lftLm16x.toDouble(),
                lm16y = lftLm16y.toDouble(),
                lm17x = lftLm17x.toDouble(),
                lm17y = lftLm17y.toDouble(),
                lm18x = lftLm18x.toDouble(),
                lm18y = lftLm18y.toDouble(),
                lm19x = lftLm19x.toDouble(),
                lm19y = lftLm19y.toDouble(),
                lm20x = lftLm20x.toDouble(),
                lm20y = lftLm20y.toDouble(),
                lm21x = lftLm21x.toDouble(),
                lm21y = lftLm21y.toDouble(),
                lm22x = lftLm22x.toDouble(),
                lm22y = lftLm22y.toDouble(),
                lm23x = lftLm23x.toDouble(),
                lm23y = lftLm23y.toDouble(),
                lm24x = lftLm24x.toDouble(),
                lm24y = lftLm24y.toDouble(),
                lm25x = lftLm25x.toDouble(),
                lm25y = lftLm25y.toDouble(),
                lm26x = lftLm26x.toDouble(),
                lm26y = lftLm26y.toDouble(),
                lm27x = lftLm27x.toDouble(),
                lm27y = lftLm27y.toDouble()
            ),
            rightEyeLandmarks = SingleEyeLandmarks(
                lm1x = rgtLm1x.toDouble(),
                lm1y = rgtLm1y.toDouble(),
                lm2x = rgtLm2x.toDouble(),
                lm2y = rgtLm2y.toDouble(),
                lm3x = rgtLm3x.toDouble(),
                lm3y = rgtLm3y.toDouble(),
                lm4x = rgtLm4x.toDouble(),
                lm4y = rgtLm4y.toDouble(),
                lm5x = rgtLm5x.toDouble(),
                lm5y = rgtLm5y.toDouble(),
                lm6x = rgtLm6x.toDouble(),
                lm6y = rgtLm6y.toDouble(),
                lm7x = rgtLm7x.toDouble(),
                lm7y = rgtLm7y.toDouble(),
                lm8x = rgtLm8x.toDouble(),
                lm8y = rgtLm8y.toDouble(),
                lm9x = rgtLm9x.toDouble(),
                lm9y = rgtLm9y.toDouble(),
                lm10x = rgtLm10x.toDouble(),
                lm10y = rgtLm10y.toDouble(),
                lm11x = rgtLm11x.toDouble(),
                lm11y = rgtLm11y.toDouble(),
                lm12x = rgtLm12x.toDouble(),
                lm12y = rgtLm12y.toDouble(),
                lm13x = rgtLm13x.toDouble(),
                lm13y = rgtLm13y.toDouble(),
                lm14x = rgtLm14x.toDouble(),
                lm14y = rgtLm14y.toDouble(),
                lm15x = rgtLm15x.toDouble(),
                lm15y = rgtLm15y.toDouble(),
                lm16x = rgtLm16x.toDouble(),
                lm16y = rgtLm16y.toDouble(),
                lm17x = rgtLm17x.toDouble(),
                lm17y = rgtLm17y.toDouble(),
                lm18x = rgtLm18x.toDouble(),
                lm18y = rgtLm18y.toDouble(),
                lm19x = rgtLm19x.toDouble(),
                lm19y = rgtLm19y.toDouble(),
                lm20x = rgtLm20x.toDouble(),
                lm20y = rgtLm20y.toDouble(),
                lm21x = rgtLm21x.toDouble(),
                lm21y = rgtLm21y.toDouble(),
                lm22x = rgtLm22x.toDouble(),
                lm22y = rgtLm22y.toDouble(),
                lm23x = rgtLm23x.toDouble(),
                lm23y = rgtLm23y.toDouble(),
                lm24x = rgtLm24x.toDouble(),
                lm24y = rgtLm24y.toDouble(),
                lm25x = rgtLm25x.toDouble(),
                lm25y = rgtLm25y.toDouble(),
                lm26x = rgtLm26x.toDouble(),
                lm26y = rgtLm26y.toDouble(),
                lm27x = rgtLm27x.toDouble(),
                lm27y = rgtLm27y.toDouble()
            )
        )
        // Profiling data is built only when both arrays are present; if either is null,
        // profilingData is null rather than an empty map.
        val durations = if (nullableScopes != null && nullableDurations != null) {
            mutableMapOf<String, Long>().apply {
                // Scopes and durations are paired by index: scopes ["a", "b"] with durations [5,
                // 7] give {a=5, b=7}, kept in insertion order. A repeated scope name keeps the
                // later duration, extra durations are ignored, and a durations array shorter than
                // scopes throws ArrayIndexOutOfBoundsException.
                for ((i, scopeName) in nullableScopes.withIndex()) {
                    put(scopeName, nullableDurations[i])
                }
            }
        } else {
            null
        }
        // Timestamps are left empty; this layer does not know them (FramesTracker copies in the
        // send-time ones).
        listener.onNewProcessedData(
            ProcessedFrameData(
                frameId = frameId,
                timestamp = "",
                oldTimestamp = "",
                retCode = retCode,
                detectedFromFace = detectedFromFace,
                brightness = brightness,
                eyesRect = eyesRect,
                calibrationData = calibrationData,
                landmarksData = landmarksData,
                profilingData = durations
            )
        )
    }

    /**
     * Forwarded without changes; nothing here resets process, so the session flag stays as
     * stopCoreSession left it.
     */
    override fun onEndOfProcessing() {
        listener.onEndOfProcessing()
    }

    /**
     * Implemented by the object passed to the constructor; both methods run directly inside the
     * FrameProcessingListener callbacks, on whatever thread invokes them.
     */
    interface ActivityListener {

        /** Invoked when a new frame has been processed by the IP core and data are returned by the
        [onSuccess] method. */
        fun onNewProcessedData(processedData: ProcessedFrameData)

        /** Invoked when all the frames in the current session have been processed. */
        fun onEndOfProcessing()
    }
}

// Stand-in for the native eye-tracking core (the C++ image-processing library the SDK reaches
// through JNI), which can't be had here. It keeps the bridge's calls and answers each queued frame
// through FrameProcessingListener.onSuccess with plain values measured from that frame, then
// onEndOfProcessing after finishedQueuingFrames, so the project's EyeTrackingAPI runs unchanged.
// It is not the core's eye tracking: it finds the darkest spot on each side of the eye band of the
// picture and takes those as the pupils.
package com.elrobex.braineyecore.elroBexAndroid.processor

import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The bridge to the eye-tracking core. Frames are measured when queued (the caller's Mat is only
 * borrowed for the call) and the results are delivered in queue order on the core's own thread,
 * as the native core does.
 *
 * @param listener gets one [FrameProcessingListener.onSuccess] per queued frame and
 * [FrameProcessingListener.onEndOfProcessing] after [finishedQueuingFrames].
 * @param memoryBudget the memory budget the caller sized from free memory (the native core's
 * setting; the stand-in needs none).
 * @param coreOption the native core's option value (-1 from the SDK); not used by the stand-in.
 * @param predictorPath the native core's face-landmarks model file; not read by the stand-in.
 */
class JNIEyeTrackingAPI(
    private val listener: FrameProcessingListener,
    memoryBudget: Int,
    coreOption: Int,
    predictorPath: String
) {

    /** The core's thread: results go out from here, one after the other. */
    private val coreThread: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "EyeTrackingCore").apply { isDaemon = true }
    }

    /**
     * Opens a session whose output files would go to [testDir] under [baseFileName]. The model
     * path, flags and log level are the native core's settings; the stand-in writes no output
     * files and keeps no session state, so there is nothing to do here.
     */
    fun startSession(
        testDir: String,
        baseFileName: String,
        modelPath: String,
        firstFlag: Boolean,
        logLevel: Int,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        clinical: Boolean
    ) = Unit

    /**
     * Measures the frame at [matAddress] (the native address of an OpenCV Mat) and queues its
     * result for delivery. [priority] and [captureOptions] are the ordinals of
     * [FramePriority] and the capture options; every frame is processed whatever its priority.
     */
    fun queueFrame(matAddress: Long, frameId: Int, priority: Int, captureOptions: Int) {
        val started = System.nanoTime()
        val result = measure(matAddress)
        val micros = (System.nanoTime() - started) / 1000
        coreThread.execute { deliver(frameId, result, micros) }
    }

    /** No more frames will come: the end-of-processing signal follows the last queued result. */
    fun finishedQueuingFrames() {
        coreThread.execute { listener.onEndOfProcessing() }
    }

    /** What was measured on one frame, in the upright (portrait) picture's pixels. */
    private class FrameResult(
        val retCode: Int,
        val brightness: Float,
        val leftPupil: Point = Point(),
        val rightPupil: Point = Point(),
        val leftPupilRadius: Float = 0f,
        val rightPupilRadius: Float = 0f,
        val leftPupilScore: Float = 0f,
        val rightPupilScore: Float = 0f
    )

    /**
     * Borrows the caller's Mat for the time of the call. The frame is the YUV 4:2:0 picture the
     * camera processor makes (a one-channel Mat whose top two thirds are the luma plane); 3- and
     * 4-channel pictures are turned to grey. A landscape picture is turned upright first.
     */
    private fun measure(matAddress: Long): FrameResult {
        val frame = Mat(matAddress)
        try {
            if (frame.empty()) return FrameResult(RET_NOT_PROCESSED, 0f)
            val grey = Mat()
            when (frame.channels()) {
                1 -> frame.submat(0, frame.rows() * 2 / 3, 0, frame.cols()).let {
                    it.copyTo(grey)
                    it.release()
                }
                3 -> Imgproc.cvtColor(frame, grey, Imgproc.COLOR_RGB2GRAY)
                else -> Imgproc.cvtColor(frame, grey, Imgproc.COLOR_RGBA2GRAY)
            }
            if (grey.cols() > grey.rows()) {
                val upright = Mat()
                Core.rotate(grey, upright, Core.ROTATE_90_COUNTERCLOCKWISE)
                upright.copyTo(grey)
                upright.release()
            }
            return try {
                findPupils(grey)
            } finally {
                grey.release()
            }
        } finally {
            // The Mat belongs to the caller: the view made over its address must not free it when
            // it is collected.
            NATIVE_OBJ.setLong(frame, 0L)
        }
    }

    /**
     * Takes the dark area around the darkest spot (after blurring) of the left and the right half
     * of the eye band (rows from 15% to 50% of the height) as the pupils. No face is found when
     * either spot is not clearly darker than the band around it. A pupil's score is how much
     * darker it is than the band, 0 to 100.
     */
    private fun findPupils(grey: Mat): FrameResult {
        val brightness = Core.mean(grey).`val`[0].toFloat()
        val top = (grey.rows() * 0.15).toInt()
        val bandHeight = max(1, (grey.rows() * 0.5).toInt() - top)
        val half = grey.cols() / 2
        if (half < 1) return FrameResult(RET_NO_FACE, brightness)
        val band = grey.submat(Rect(0, top, grey.cols(), bandHeight))
        val blurred = Mat()
        Imgproc.blur(band, blurred, Size(BLUR, BLUR))
        val bandMean = Core.mean(blurred).`val`[0]
        val left = Spot.find(blurred, 0, half, top, bandMean)
        val right = Spot.find(blurred, half, grey.cols() - half, top, bandMean)
        val result = if (left.contrast < MIN_CONTRAST || right.contrast < MIN_CONTRAST) {
            FrameResult(RET_NO_FACE, brightness)
        } else {
            FrameResult(
                RET_OK, brightness, left.centre, right.centre,
                left.radius, right.radius,
                left.score, right.score
            )
        }
        blurred.release()
        band.release()
        return result
    }

    /**
     * A pupil: the dark area around the darkest spot of one half of the eye band, i.e. the pixels
     * near it darker than halfway to the band's mean. [centre] is the area's centre and [radius]
     * that of a disc of the same area; [contrast] is how much darker the spot is than the band.
     */
    private class Spot(val centre: Point, val radius: Float, val contrast: Double) {
        val score: Float get() = min(100.0, contrast * 100.0 / 255.0).toFloat()

        companion object {
            fun find(band: Mat, x: Int, width: Int, top: Int, bandMean: Double): Spot {
                val part = band.submat(0, band.rows(), x, x + width)
                val minMax = Core.minMaxLoc(part)
                part.release()
                val contrast = bandMean - minMax.minVal
                val reach = (BLUR * 2).toInt()
                val x0 = max(0, x + minMax.minLoc.x.toInt() - reach)
                val y0 = max(0, minMax.minLoc.y.toInt() - reach)
                val x1 = min(x + width, x + minMax.minLoc.x.toInt() + reach + 1)
                val y1 = min(band.rows(), minMax.minLoc.y.toInt() + reach + 1)
                val window = band.submat(y0, y1, x0, x1)
                val dark = Mat()
                Imgproc.threshold(window, dark, minMax.minVal + contrast / 2, 255.0, Imgproc.THRESH_BINARY_INV)
                val area = Imgproc.moments(dark, true)
                dark.release()
                window.release()
                val centre = if (area.m00 > 0) {
                    Point(x0 + area.m10 / area.m00, top + y0 + area.m01 / area.m00)
                } else {
                    Point(minMax.minLoc.x + x, minMax.minLoc.y + top)
                }
                return Spot(centre, sqrt(area.m00 / PI).toFloat(), contrast)
            }
        }
    }

    /**
     * Builds the core's answer from the pupils: each eye is taken as [EYE_WIDTH_TO_PUPILS] of the
     * pupil distance wide, centred on its pupil, with the corners at its ends, the iris a fifth of
     * the eye wide and 27 contour points on an ellipse around it; the eyes' rectangle holds both
     * eyes. The time spent on the frame goes out as the "standInFrame" scope, in microseconds.
     */
    private fun deliver(frameId: Int, r: FrameResult, micros: Long) {
        val l = r.leftPupil
        val rt = r.rightPupil
        val found = r.retCode == RET_OK
        val eye = if (found) hypot(rt.x - l.x, rt.y - l.y) * EYE_WIDTH_TO_PUPILS else 0.0
        val halfEye = eye / 2
        val lInner = Point(l.x + halfEye, l.y)
        val lOuter = Point(l.x - halfEye, l.y)
        val rInner = Point(rt.x - halfEye, rt.y)
        val rOuter = Point(rt.x + halfEye, rt.y)
        val innerDistance = hypot(rInner.x - lInner.x, rInner.y - lInner.y).toFloat()
        val outerDistance = hypot(rOuter.x - lOuter.x, rOuter.y - lOuter.y).toFloat()
        val irisRadius = (eye * 0.2).toFloat()
        val rectX = (lOuter.x - eye * 0.25).toInt()
        val rectY = (min(l.y, rt.y) - halfEye).toInt()
        val rectWidth = if (found) (outerDistance + eye * 0.5).toInt() else 0
        val rectHeight = if (found) (kotlin.math.abs(l.y - rt.y) + eye).toInt() else 0
        val lm = contour(l, halfEye) + contour(rt, halfEye)
        listener.onSuccess(
            frameId, r.retCode, if (found) 1 else 0, r.brightness,
            rectX, rectY, rectHeight, rectWidth,
            r.leftPupilScore, r.rightPupilScore,
            r.leftPupilRadius, r.rightPupilRadius, irisRadius, irisRadius,
            innerDistance, outerDistance,
            lInner.x.toFloat(), lInner.y.toFloat(), lOuter.x.toFloat(), lOuter.y.toFloat(),
            rInner.x.toFloat(), rInner.y.toFloat(), rOuter.x.toFloat(), rOuter.y.toFloat(),
            lm[0], lm[1], lm[2], lm[3], lm[4], lm[5], lm[6], lm[7], lm[8], lm[9],
            lm[10], lm[11], lm[12], lm[13], lm[14], lm[15], lm[16], lm[17], lm[18], lm[19],
            lm[20], lm[21], lm[22], lm[23], lm[24], lm[25], lm[26], lm[27], lm[28], lm[29],
            lm[30], lm[31], lm[32], lm[33], lm[34], lm[35], lm[36], lm[37], lm[38], lm[39],
            lm[40], lm[41], lm[42], lm[43], lm[44], lm[45], lm[46], lm[47], lm[48], lm[49],
            lm[50], lm[51], lm[52], lm[53],
            lm[54], lm[55], lm[56], lm[57], lm[58], lm[59], lm[60], lm[61], lm[62], lm[63],
            lm[64], lm[65], lm[66], lm[67], lm[68], lm[69], lm[70], lm[71], lm[72], lm[73],
            lm[74], lm[75], lm[76], lm[77], lm[78], lm[79], lm[80], lm[81], lm[82], lm[83],
            lm[84], lm[85], lm[86], lm[87], lm[88], lm[89], lm[90], lm[91], lm[92], lm[93],
            lm[94], lm[95], lm[96], lm[97], lm[98], lm[99], lm[100], lm[101], lm[102], lm[103],
            lm[104], lm[105], lm[106], lm[107],
            arrayOf("standInFrame"), longArrayOf(micros)
        )
    }

    /** 27 points (x, y pairs) on an ellipse half as high as wide around [centre]. */
    private fun contour(centre: Point, halfWidth: Double): List<Float> =
        (0 until LANDMARKS).flatMap { i ->
            val angle = 2 * PI * i / LANDMARKS
            listOf(
                (centre.x + halfWidth * cos(angle)).toFloat(),
                (centre.y + halfWidth / 2 * sin(angle)).toFloat()
            )
        }

    private companion object {
        /** The core's return codes (ProcessStatus). */
        const val RET_OK = 0
        const val RET_NOT_PROCESSED = 1
        const val RET_NO_FACE = 2

        const val LANDMARKS = 27
        const val BLUR = 15.0

        /** How much darker than the band a pupil must be, in grey levels. */
        const val MIN_CONTRAST = 40.0

        /** An eye's width as a share of the distance between the pupils. */
        const val EYE_WIDTH_TO_PUPILS = 0.45

        /** Mat.nativeObj, set to 0 on a borrowed view so its finalizer frees nothing. */
        val NATIVE_OBJ: java.lang.reflect.Field =
            Mat::class.java.getField("nativeObj").apply { isAccessible = true }
    }
}

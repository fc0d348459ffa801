/*
 * STAND-IN for the phone's camera device (and the display's preview surface), which Robolectric
 * doesn't have. Robolectric's camera2 shadows open the device and configure sessions but never
 * capture; this adds what a device does once a repeating request is set: every 33 ms each
 * ImageReader target of the request gets a new YUV_420_888 image (its planes hold one fixed
 * picture: a light face area with two dark pupils, as a front camera on its side sees it), and the
 * request's capture callback gets onCaptureStarted/onCaptureCompleted on its handler. The picture
 * is a test pattern, not a face. The TextureView shadow plays the display's part: a view whose
 * SurfaceTexture listener is set gets a SurfaceTexture and its onSurfaceTextureAvailable on the
 * next main-looper turn, as the hardware renderer would give it. Not called by the project's code:
 * tests call [CameraStandIn.install] and list ShadowCaptureSessionStandIn, ShadowSurfaceImageStandIn
 * and ShadowTextureViewStandIn in their @Config(shadows).
 */
package standin

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.TextureView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowTextureView
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object CameraStandIn {
    /** The sensor's picture size (landscape, as the camera delivers it). */
    const val WIDTH = 1920
    const val HEIGHT = 1080

    /** Images delivered to ImageReaders since [install]. */
    val frames = AtomicInteger()

    private class Stream(val request: CaptureRequest, val callback: CameraCaptureSession.CaptureCallback?, val handler: Handler?)

    private val streams = ConcurrentHashMap<CameraCaptureSession, Stream>()
    private var ticker: Thread? = null
    private var frameNumber = 0L

    /**
     * The phone's cameras: "0" at the back, "1" at the front, each with what a camera2 device
     * reports. Also loads OpenCV's natives, which the app's APK carries on a device.
     */
    fun install() {
        nu.pattern.OpenCV.loadLocally()
        streams.clear()
        frames.set(0)
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(manager).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK, 90))
        shadowOf(manager).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT, 270))
    }

    private fun characteristics(facing: Int, orientation: Int): CameraCharacteristics =
        ShadowCameraCharacteristics.newCameraCharacteristics().also {
            val c = shadowOf(it)
            c.set(CameraCharacteristics.LENS_FACING, facing)
            c.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation)
            c.set(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(WIDTH, HEIGHT)).addOutputSize(Size(1280, 720)).build(),
            )
            c.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
            c.set(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES, intArrayOf(0))
            c.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(0))
            c.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0, 1, 3))
            c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1)
            c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1)
            c.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-12, 12))
            c.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 6))
            c.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        }

    /** A session's new repeating request replaces its old one, as on a device. */
    internal fun repeat(session: CameraCaptureSession, request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?) {
        streams[session] = Stream(request, callback, handler)
        synchronized(this) {
            // One thread delivers a frame to every streaming session every 33 ms whatever the
            // request asks: its target FPS range, exposure and other settings are never read,
            // while a camera device paces frames by them.
            if (ticker == null) ticker = Thread({ while (true) { Thread.sleep(33); tick() } }, "CameraStandIn").apply { isDaemon = true; start() }
        }
    }

    internal fun stop(session: CameraCaptureSession) {
        streams.remove(session)
    }

    private fun tick() {
        for ((session, stream) in streams) {
            val number = frameNumber++
            val timestamp = SystemClock.elapsedRealtimeNanos()
            stream.callback?.let { callback ->
                (stream.handler ?: Handler(Looper.getMainLooper())).post {
                    callback.onCaptureStarted(session, stream.request, timestamp, number)
                    // The result is built with no keys, so SENSOR_TIMESTAMP, the 3A states or any
                    // other key read from it gives null, while a device's TotalCaptureResult
                    // carries the values it captured with.
                    callback.onCaptureCompleted(session, stream.request, TotalCaptureResultBuilder.newBuilder().build())
                }
            }
            for (target in stream.request.targets) {
                // Only ImageReaders take images here; the preview and recorder surfaces show nothing.
                if (target.javaClass.name.startsWith(ShadowImageReader::class.java.name)) {
                    target.unlockCanvasAndPost(target.lockCanvas(null))
                    frames.incrementAndGet()
                }
            }
        }
    }

    private val luma: ByteArray by lazy { picture() }
    private val chroma = ByteArray(WIDTH * HEIGHT / 4) { 128.toByte() }

    /**
     * The luma plane: light (230) with, in the upright (portrait) picture, two dark (20) pupils of
     * radius 25 px, 420 px apart, a third of the way down; the camera sees it turned on its side.
     */
    private fun picture() = ByteArray(WIDTH * HEIGHT) { i ->
        val x = i % WIDTH
        val y = i / WIDTH
        val ux = y                      // upright column
        val uy = WIDTH - 1 - x          // upright row
        val pupil = listOf(540 - 210, 540 + 210).any { px -> (ux - px) * (ux - px) + (uy - 634) * (uy - 634) <= 25 * 25 }
        (if (pupil) 20 else 230).toByte()
    }

    /** The three planes of one image: Y, then U and V at half size, one byte per sample. */
    internal fun planes(): Array<Image.Plane> = arrayOf(
        plane(luma, WIDTH),
        plane(chroma, WIDTH / 2),
        plane(chroma, WIDTH / 2),
    )

    private fun plane(bytes: ByteArray, rowStride: Int) = object : Image.Plane() {
        private val buffer = ByteBuffer.wrap(bytes).asReadOnlyBuffer()
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = buffer
    }
}

/** A capture session that streams its repeating request (Robolectric's accepts and drops it). */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
class ShadowCaptureSessionStandIn : ShadowCameraCaptureSessionImpl() {
    @RealObject
    private lateinit var session: CameraCaptureSession

    @Implementation(minSdk = 28)
    override fun setRepeatingRequest(request: CaptureRequest, listener: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        CameraStandIn.repeat(session, request, listener, handler)
        // Always returns 1, whereas camera2's setRepeatingRequest gives each call its own capture
        // sequence ID; onCaptureSequenceCompleted and onCaptureSequenceAborted are never called
        // here.
        return 1
    }

    /**
     * Only close ends the stream: stopRepeating is not shadowed here, so images and callbacks keep
     * coming after it, while on a device it stops the repeating request.
     */
    @Implementation(minSdk = 28)
    override fun close() {
        CameraStandIn.stop(session)
        super.close()
    }
}

/** An ImageReader image whose planes hold the camera's picture. */
@Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
class ShadowSurfaceImageStandIn : ShadowImageReader.ShadowSurfaceImage() {
    @Implementation
    protected fun getPlanes(): Array<Image.Plane> = CameraStandIn.planes()
}

/** The display's part: a TextureView gets its SurfaceTexture once it has a listener. */
@Implements(TextureView::class)
class ShadowTextureViewStandIn : ShadowTextureView() {
    @Implementation
    protected fun setSurfaceTextureListener(listener: TextureView.SurfaceTextureListener?) {
        val view = realView as TextureView
        reflector(TextureViewReflector::class.java, view).setSurfaceTextureListener(listener)
        if (listener == null || view.isAvailable) return
        Handler(Looper.getMainLooper()).post {
            if (view.surfaceTextureListener === listener && !view.isAvailable) {
                val texture = SurfaceTexture(false)
                view.setSurfaceTexture(texture)
                // The texture comes with the view's size at that turn, 0 by 0 if it has not been
                // laid out, whether or not the view is attached; on a device it only becomes
                // available once the attached view is drawn.
                listener.onSurfaceTextureAvailable(texture, view.width, view.height)
            }
        }
    }

    @ForType(TextureView::class)
    interface TextureViewReflector {
        @Direct
        fun setSurfaceTextureListener(listener: TextureView.SurfaceTextureListener?)
    }
}

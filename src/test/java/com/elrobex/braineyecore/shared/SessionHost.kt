/*
 * Drives one gateway per session and keeps a cursor over the events it fires. start answers the
 * start-session call, createTest and calibrateAndStart bring a test to running, and frame feeds
 * one camera frame. runTestToUpload and runTestToAnalysis chain these through a whole test. await
 * is how the host keeps in step with the engine: each call moves the cursor past the event it
 * returns, so callers must await events in the order they are fired, while idle alone decides how
 * far the shared clock moves between frames.
 */
package com.elrobex.braineyecore.shared

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import com.elrobex.braineyecore.shared.models.CalibrationData
import com.elrobex.braineyecore.shared.models.ElroBexEvent
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.EyesRect
import com.elrobex.braineyecore.shared.models.LandmarksData
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.SessionCredentials
import com.elrobex.braineyecore.shared.models.SingleEyeLandmarks
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import com.elrobex.braineyecore.shared.models.enums.EventType
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.UserInteraction
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The session activity's part, done by hand: one [ElroBexGateWay] on a plain activity, every
 * event it fires kept in order, frames fed as the camera and eye-tracking core would
 * (notifyFrameSent, capture options, onNewEyesData) and server calls answered when the test says.
 * Time is Robolectric's clock: the tests run with the engine's package instrumented, so its
 * timers and its epoch clock both move with [idle].
 */
class SessionHost(private val protocol: ElroBexProtocol) {
    /**
     * A real Robolectric activity taken through setup, giving the gateway a Context with its own
     * filesDir.
     */
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val gateway = ElroBexGateWay(activity)
    /**
     * The gateway callback appends here, possibly from a background thread, while await scans the
     * list on the test thread; a copy-on-write list lets both happen without a lock.
     */
    val events = CopyOnWriteArrayList<ElroBexEvent>()
    /**
     * Subject id subject-7 and region eu appear in folder paths, S3 prefixes and the clinical
     * manifest.
     */
    val credentials = SessionCredentials("participant", "operator", "subject-7", subjectRegion = "eu")
    /**
     * Frame ids count up over the host's whole life, so every frame, whether calibration or test,
     * gets a distinct id.
     */
    private var nextFrameId = 0
    /**
     * Index just past the last event await returned; the next await searches only from here on.
     */
    private var seen = 0

    /** Robolectric's uptime when the camera last reported the flash lit. */
    var flashAt = 0L

    /** Starts the session and answers its start-session call as the server would. */
    fun start() {
        // The callback records every event, then answers a flash-on request at once.
        gateway.startSession(protocol, credentials, "id-token") { event ->
            events.add(event)
            // The camera reports the flash as lit; the activity passes that on.
            if (event.eventType == EventType.TOGGLE_FLASH_ON) {
                // Recorded just before flashOnEventReceived, so flashAt marks when the engine
                // learns the flash is lit; the PLR window test measures capture windows from it.
                flashAt = SystemClock.uptimeMillis()
                gateway.flashOnEventReceived()
            }
        }
        // The start-session call must be asked for before it is answered; the session id is fixed.
        await(EventType.CALL_START_SESSION_API)
        gateway.onStartSessionResponse(true, "session-1")
    }

    /** Pre-test screen's "start now", then the create-test answer with the test's S3 prefix. */
    fun createTest(testId: String) {
        gateway.onUserInteraction(UserInteraction.StartNowOnPreTest)
        // Waiting here also moves seen past this event, so a later await cannot match an earlier
        // create-test call.
        await(EventType.CALL_CREATE_TEST_API)
        val meta = TestS3MetaData().apply {
            test_data_upload = TestS3MetaData.TestDataUpload().apply {
                // The prefix ends in the test id; the session log folder is found beside it.
                s3_bucket = "bucket"; s3_prefix = "private/org/subject-7/$testId"
            }
        }
        gateway.onCreateTestResponse(true, testId, meta)
    }

    /** Good calibration frames until the auto-start countdown has started the test. */
    fun calibrateAndStart() {
        // At most 40 frames 100 ms apart, which is four seconds of clock and enough for the 3-2-1
        // countdown; returns as soon as a frame has started the test.
        repeat(40) {
            if (gateway.isTestOnGoing) return
            frame()
            idle(100)
        }
        fail("test did not start; events: ${types()}")
    }

    /**
     * One camera frame through the engine: sent (tracked while a test runs), its capture options
     * asked, then its processed result. A good frame is centred at a good distance; a bad one has
     * the eyes at the frame's edge (the subject must move).
     */
    fun frame(good: Boolean = true): CaptureOptions {
        val id = nextFrameId++
        val time = "t$id"
        // The last argument tells the engine whether this frame belongs to the running test, read
        // before the frame is processed.
        gateway.notifyFrameSent(id, time, "o$id", gateway.isTestOnGoing)
        // The options are asked for before the processed result arrives, as the camera does, and
        // they are what the tests assert on.
        val options = gateway.getCurrentFrameCaptureOptions(id)
        // Only the first value differs: 340 keeps the eyes centred, 0 puts them at the frame's
        // edge.
        val rect = EyesRect(if (good) 340 else 0, 400, 200, 400)
        val calibration = CalibrationData(6f, 2.5f, 80f, 6f, 2.5f, 80f, 300f, 600f)
        // Built by reflection from 54 doubles in constructor order, each id*100+index, so frame
        // 2's values start at 200.0 and every row differs.
        val eye = SingleEyeLandmarks::class.java.constructors.first()
            .newInstance(*Array<Any>(54) { (id * 100 + it).toDouble() }) as SingleEyeLandmarks
        // The per-frame map's key core becomes the last landmarks column; its value 7+id changes
        // with each frame.
        gateway.onNewEyesData(
            ProcessedFrameData(id, time, "o$id", 0, 1, 0.5f, rect, calibration,
                LandmarksData(1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, eye, eye), mutableMapOf("core" to 7L + id))
        )
        return options
    }

    /**
     * One whole test as the session screen runs it: created, calibrated with light [lux], its
     * screen loaded, a few test frames (SMP: with animation ticks), run to its end and processed;
     * returns the test folder the engine asks to upload.
     */
    fun runTestToUpload(testId: String, lux: Float): String {
        createTest(testId)
        gateway.injectLuxValue(lux)
        calibrateAndStart()
        // TestScreenLoaded is sent after the test has started, as the screen sends it once it is
        // shown.
        gateway.onUserInteraction(UserInteraction.TestScreenLoaded)
        // Three test frames one second apart; an SMP test gets one animation tick per frame, with
        // X of 100.5, 101.5 and 102.5 and times from 10:00:00.000 to 10:00:02.000.
        repeat(3) {
            frame()
            if (gateway.currentTestType == TestType.SMP)
                gateway.notifyAnimationTick("${100 + it}.5", "200.0", "Right", "10:00:0$it.000")
            idle(1000)
        }
        // Forty-five more seconds let the test's own timers run it out before processing is ended.
        idle(45_000)
        return endProcessingAndAwait(EventType.UPLOAD_FOLDER_TO_S3).extra as String
    }

    /** [runTestToUpload], the upload answered as done; returns once the analyze call is asked for. */
    fun runTestToAnalysis(testId: String, lux: Float): String {
        val folder = runTestToUpload(testId, lux)
        // The upload is reported done for the same folder the engine asked to upload.
        gateway.onCompletionOfS3Upload(true, folder, null)
        await(EventType.CALL_ANALYZE_API_AND_SHOW_RESULT_SCREEN)
        return folder
    }

    /** Advances Robolectric's clock, running the timers due on the main looper. */
    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Waits (bounded) for the next [type] after the last one awaited; work that ends a test
     * fires from a background thread.
     */
    fun await(type: EventType): ElroBexEvent {
        // The deadline is five seconds of real time, not Robolectric time, because events may come
        // from another thread.
        val deadline = System.nanoTime() + 5_000_000_000L
        while (System.nanoTime() < deadline) {
            // Matches only at or after seen, so two awaits of the same type need two such events.
            val index = events.withIndex().indexOfFirst { it.index >= seen && it.value.eventType == type }
            if (index >= 0) {
                seen = index + 1
                return events[index]
            }
            // Runs whatever the main looper has queued without moving the clock, then sleeps
            // briefly so a background thread can post.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        fail("no $type; events: ${types()}")
        // fail is a Java void method, so this throw gives the function its ElroBexEvent return
        // type; fail always throws, so the line is never reached.
        throw AssertionError()
    }

    /** Ends the current test's processing and waits for the folder's upload call. */
    fun endProcessingAndAwait(type: EventType): ElroBexEvent {
        gateway.onEndOfProcessing()
        return await(type)
    }

    /** Event names in order, without the per-frame feedback (status, icons, voice, countdown). */
    fun types(from: Int = 0): List<String> = events.drop(from).map { it.eventType }
        .filter { it !in FEEDBACK }.map { it.name }

    companion object {
        /**
         * These events repeat per frame and per countdown step, so their count depends on timing;
         * leaving them out keeps event lists comparable.
         */
        val FEEDBACK = setOf(
            EventType.NEW_CALIBRATION_STATUS, EventType.WARNING_ICON_STATE_CHANGED,
            EventType.WARNING_DIRECTION_STATE_CHANGED, EventType.PLAY_VOICE_COMMAND, EventType.COUNTDOWN_EVENT
        )
    }
}

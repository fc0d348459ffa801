/*
 * Runs each upload worker on its own against the test server, after a TestS3Uploader pass over a
 * prepared test folder. startNow enqueues a worker, and finished polls its unique work until a
 * terminal state. The first test follows the happy path through all three workers in order; the
 * second queues server failures to show what stays behind.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.SdkServerStandIn
import standin.SdkServerStandIn.Companion.BUCKET
import support.StandIns
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * The background uploads run by WorkManager: what the session's test upload leaves behind (the
 * test's videos and its clinical and training raw frames) goes to the test's S3 location that
 * upload kept, and is deleted from the device once the server holds it.
 */
@RunWith(RobolectricTestRunner::class)
class UploadWorkersTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: SdkServerStandIn

    @Before
    fun setUp() {
        // setUp returns the server, kept here to read stored files and queue failures.
        server = StandIns.setUp()
        StandIns.online()
        // Stored as a session would store them, before any worker runs.
        ElrobexPreferences.getInstance(app).apply { storeApiKey("test-api-key"); storeBaseUrl("https://testkey-api.sdkhost.example") }
    }

    @Test
    fun theWorkersUploadWhatTheTestUploadLeftAndDeleteIt() {
        val folder = testFolder("test-1")
        File(folder, "smp_1_landmarks.csv").writeText("x,y\n1,2\n")
        val videoBytes = ByteArray(20_000) { it.toByte() }
        val video = File(folder, "smp_1.mp4").apply { writeBytes(videoBytes) }
        val clinical = rawFiles(folder, "clinical_raw", "frame_1.csv")
        val training = rawFiles(folder, "raw", "frame_2.csv")
        // The landmarks file goes up in this pass; the video and raw folders are left for the
        // workers.
        assertTrue(uploadTestFolder(folder))

        VideoUploaderWorker.startNow(app, false)
        assertEquals(WorkInfo.State.SUCCEEDED, finished(VideoUploaderWorker.NAME))
        assertArrayEquals(videoBytes, server.file(BUCKET, "$PREFIX/smp_1.mp4")?.readBytes())
        // Deleted from the device only once the server holds it.
        assertFalse(video.exists())

        ClinicalRawDataUploaderWorker.startNow(app)
        assertEquals(WorkInfo.State.SUCCEEDED, finished(ClinicalRawDataUploaderWorker.NAME))
        assertEquals("frame_1.csv", server.file(BUCKET, "$PREFIX/raw/frame_1.csv")?.readText())
        // The manifest's text names its folder, so this shows the clinical one was sent.
        assertEquals("clinical_raw manifest", server.file(BUCKET, "$PREFIX/raw/raw_data_manifest.xml")?.readText())
        assertTrue(clinical.none { it.exists() })
        // The clinical worker leaves the training frames alone.
        assertTrue(training.all { it.exists() })

        TrainingRawDataUploaderWorker.startNow(app)
        assertEquals(WorkInfo.State.SUCCEEDED, finished(TrainingRawDataUploaderWorker.NAME))
        assertEquals("frame_2.csv", server.file(BUCKET, "$PREFIX/raw/frame_2.csv")?.readText())
        // Same key as before: the training manifest has replaced the clinical one.
        assertEquals("raw manifest", server.file(BUCKET, "$PREFIX/raw/raw_data_manifest.xml")?.readText())
        // Nothing is left to upload, so the test's folder goes too.
        assertFalse(folder.exists())
    }

    @Test
    fun filesTheServerRefusesStayOnTheDevice() {
        val folder = testFolder("test-2")
        val video = File(folder, "plr_1.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val clinical = rawFiles(folder, "clinical_raw", "frame_3.csv")
        assertTrue(uploadTestFolder(folder))

        // A refused video waits for the next scheduled run; the run itself ends well.
        server.failNext("S3/object", 500)
        // The one 500 queued on S3/object refuses this video upload.
        VideoUploaderWorker.startNow(app, false)
        assertEquals(WorkInfo.State.SUCCEEDED, finished(VideoUploaderWorker.NAME))
        // The refused video is neither deleted locally nor stored.
        assertTrue(video.exists())
        assertNull(server.file(BUCKET, "$PREFIX/plr_1.mp4"))

        // Raw frames are tried three times; the run fails and the manifest is held back.
        server.failNext("S3/upload", 500, times = 3)
        // The three 500s queued on S3/upload use up all three tries for the frame.
        ClinicalRawDataUploaderWorker.startNow(app)
        // Unlike the video run, this run ends FAILED.
        assertEquals(WorkInfo.State.FAILED, finished(ClinicalRawDataUploaderWorker.NAME))
        // Nothing is deleted after a failed run.
        assertTrue(clinical.all { it.exists() })
        assertNull(server.file(BUCKET, "$PREFIX/raw/raw_data_manifest.xml"))
    }

    /** Where the engine writes a test: Sessions/<subject>/<session stamp>/<test id>. */
    private fun testFolder(testId: String) = File(app.filesDir, "Sessions/subject-1/2026-12-14_10-00-00/$testId").apply { mkdirs() }

    /** A raw-frames folder of the test: one frame and its manifest. */
    private fun rawFiles(folder: File, name: String, frame: String): List<File> {
        // The frame holds its own name and the manifest holds "<folder> manifest", so the server's
        // copies show which file and folder they came from.
        val raw = File(folder, name).apply { mkdirs() }
        return listOf(File(raw, frame).apply { writeText(frame) }, File(raw, "raw_data_manifest.xml").apply { writeText("$name manifest") })
    }

    /** The session's upload of the test folder, with the S3 location create-test gave. */
    private fun uploadTestFolder(folder: File): Boolean {
        // An AtomicReference, since the listener may answer on another thread; await polls it
        // until it is non-null.
        val result = AtomicReference<Boolean>()
        TestS3Uploader().uploadTestFolder(app, folder.absolutePath, bucketName = BUCKET, mainUrl = "https://testkey-api.sdkhost.example",
            baseS3Path = PREFIX, listener = object : TestS3Uploader.OnS3UploadResult {
                override fun onResult(allFilesUploadedSuccessfully: Boolean) = result.set(allFilesUploadedSuccessfully)
                override fun onError(errorFailedReason: S3UploadFailedReason) = result.set(false)
            })
        // Returns the listener's answer, or throws AssertionError if it never answers.
        return await { result.get() }
    }

    /**
     * takeIf gives null until the state is terminal, and singleOrNull gives null until exactly one
     * run exists, so await keeps polling.
     */
    private fun finished(name: String): WorkInfo.State =
        await { WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().singleOrNull()?.state?.takeIf { it.isFinished } }

    /** Waits up to 10 s, running the main looper in between. */
    private fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The first non-null value ends the wait.
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer within 10 s")
    }

    private companion object {
        /**
         * The S3 prefix each test folder uploads under: the workers put files at PREFIX/<name> and
         * raw frames at PREFIX/raw/<name>.
         */
        const val PREFIX = "sessions/s1/test"
    }
}

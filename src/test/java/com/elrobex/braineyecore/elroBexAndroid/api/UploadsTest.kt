/*
 * Exercises ElroBex's upload entry points against the test server. Each test first leaves finished
 * test folders on disk through TestS3Uploader, which gives them an S3 path. It then calls the SDK
 * and polls WorkManager's unique work, under each worker's NAME, until the run finishes. Finally
 * it checks what the server stored and what stayed on disk. Scheduling is checked only through the
 * keeper's stored time and the alarm count.
 */
package com.elrobex.braineyecore.elroBexAndroid.api

import android.app.AlarmManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.elrobex.braineyecore.elroBexAndroid.auth.VideosCredentialsKeeper
import com.elrobex.braineyecore.elroBexAndroid.data.ClinicalRawDataUploaderWorker
import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader
import com.elrobex.braineyecore.elroBexAndroid.data.TrainingRawDataUploaderWorker
import com.elrobex.braineyecore.elroBexAndroid.data.VideoUploaderWorker
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import com.elrobex.braineyecore.shared.models.videos.VideosInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SdkServerStandIn
import support.StandIns
import java.io.File

/**
 * A host's upload calls through ElroBex: pending videos and raw data, the uploads switch, the
 * schedule's time. (The workers' own rules: data's UploadWorkersTest.)
 */
@RunWith(RobolectricTestRunner::class)
class UploadsTest {

    private lateinit var host: HostActivity
    /**
     * A getter, so each use asks ElroBex.getInstance() again.
     */
    private val sdk get() = ElroBex.getInstance()
    /**
     * 3000 bytes counting 0..255 and wrapping, so a truncated or reordered upload fails the array
     * comparison.
     */
    private val video = ByteArray(3000) { it.toByte() }

    @Before
    fun setUp() {
        StandIns.setUp()
        StandIns.online()
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        sdk.initialize("test-api-key", "testkey")
        // What the session screen stores for the SDK's uploads.
        ElrobexPreferences.getInstance(host).apply { storeApiKey("test-api-key"); storeBaseUrl("https://testkey-api.sdkhost.example") }
    }

    /**
     * A test a session left behind: its data already uploaded by the session's own uploader, its
     * video and raw frames ([rawFolder]) waiting.
     */
    private fun finishedTest(testId: String, rawFolder: String): File {
        val folder = File(host.filesDir, "Sessions/subject-u/2024-06-05_14-30-00/$testId").apply { mkdirs() }
        File(folder, "smp_1_landmarks.csv").writeText("x,y\n1,2\n")
        File(folder, "smp_1.mp4").writeBytes(video)
        File(folder, "$rawFolder/frame_1.png").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1, 2, 3))
        var uploaded: Boolean? = null
        // This first upload records the test's S3 location, sessions/s1/<testId>; the workers
        // later upload the video and raw frames under it.
        TestS3Uploader().uploadTestFolder(host, folder.absolutePath, bucketName = SdkServerStandIn.BUCKET,
            mainUrl = "https://testkey-api.sdkhost.example", listener = object : TestS3Uploader.OnS3UploadResult {
                override fun onResult(allFilesUploadedSuccessfully: Boolean) { uploaded = allFilesUploadedSuccessfully }
                override fun onError(errorFailedReason: S3UploadFailedReason) { uploaded = false }
            }, baseS3Path = "sessions/s1/$testId")
        // Waits until the listener has answered, then requires success.
        idleUntil { uploaded != null }
        assertEquals(true, uploaded)
        return folder
    }

    /**
     * lastOrNull takes the latest run under the unique name, since forcePendingFilesUpload is
     * called twice in one test.
     */
    private fun work(name: String): WorkInfo.State? =
        WorkManager.getInstance(host).getWorkInfosForUniqueWork(name).get().lastOrNull()?.state

    /**
     * Null when the server holds nothing under the key.
     */
    private fun stored(key: String) = StandIns.server.file(SdkServerStandIn.BUCKET, key)?.readBytes()

    @Test
    fun forcedUploadSendsWhatIsWaitingAndCancelStopsOnlyClinical() {
        val clinical = finishedTest("test-c", "clinical_raw")
        finishedTest("test-t", "raw")
        // Two videos across one session, as both folders share the subject and session stamp.
        assertEquals(VideosInfo(totalVideos = 2, totalSessions = 1), sdk.getVideosInfo(host))

        sdk.forcePendingFilesUpload(host)
        // Waits until all three workers reach a terminal state, whichever it is.
        idleUntil(timeoutMs = 30000) { listOf(VideoUploaderWorker.NAME, ClinicalRawDataUploaderWorker.NAME, TrainingRawDataUploaderWorker.NAME).all { work(it)?.isFinished == true } }

        assertArrayEquals(video, stored("sessions/s1/test-c/smp_1.mp4"))
        assertArrayEquals(video, stored("sessions/s1/test-t/smp_1.mp4"))
        // Both clinical_raw and raw frames land under the same raw/ key on the server.
        assertArrayEquals(byteArrayOf(1, 2, 3), stored("sessions/s1/test-c/raw/frame_1.png"))
        assertArrayEquals(byteArrayOf(1, 2, 3), stored("sessions/s1/test-t/raw/frame_1.png"))
        // The local video is deleted once uploaded.
        assertFalse(File(clinical, "smp_1.mp4").exists())
        // With the videos gone, both counts fall to zero.
        assertEquals(VideosInfo(0, 0), sdk.getVideosInfo(host))

        // Cancelling right after a forced upload stops the clinical upload; videos and training go on.
        finishedTest("test-c2", "clinical_raw")
        sdk.forcePendingFilesUpload(host)
        // Cancelled right after enqueueing, before the clinical worker has finished.
        sdk.cancelForcedPendingFilesUpload(host)
        idleUntil(timeoutMs = 30000) { listOf(VideoUploaderWorker.NAME, TrainingRawDataUploaderWorker.NAME, ClinicalRawDataUploaderWorker.NAME).all { work(it)?.isFinished == true } }
        assertEquals(WorkInfo.State.CANCELLED, work(ClinicalRawDataUploaderWorker.NAME))
        // The clinical frame never reached the server, yet the same test's video did.
        assertNull(stored("sessions/s1/test-c2/raw/frame_1.png"))
        assertArrayEquals(video, stored("sessions/s1/test-c2/smp_1.mp4"))
    }

    @Test
    fun videosStayWhileUploadsAreNotAllowed() {
        val folder = finishedTest("test-n", "clinical_raw")
        sdk.setUploadVideosAllowed(host, false)
        sdk.uploadVideos(host, showProgressOnNotification = true, showNoVidoesToast = true)
        // The worker still runs to a finished state; it just sends nothing while uploads are not
        // allowed.
        idleUntil(timeoutMs = 30000) { work(VideoUploaderWorker.NAME)?.isFinished == true }
        assertTrue(File(folder, "smp_1.mp4").exists())
        assertNull(stored("sessions/s1/test-n/smp_1.mp4"))

        sdk.setUploadVideosAllowed(host, true)
        // Once uploads are allowed again, this run uploads and then deletes the local video.
        sdk.uploadVideos(host, showProgressOnNotification = false, showNoVidoesToast = false)
        idleUntil(timeoutMs = 30000) { !File(folder, "smp_1.mp4").exists() }
        assertArrayEquals(video, stored("sessions/s1/test-n/smp_1.mp4"))
    }

    @Test
    fun scheduleKeepsOnlyAValidTime() {
        // The alarm itself, its receiver's run and cancelVideoUpload: data's TaskSchedulerServiceAlarmReceiverTest.
        val keeper = VideosCredentialsKeeper()
        val alarms = shadowOf(host.getSystemService(AlarmManager::class.java))
        // Hour -1, minute 60 and minute -1 are each rejected.
        for ((h, m) in listOf(-1 to 10, 5 to 60, 5 to -1)) assertFalse(sdk.scheduleVideoUpload(host, h, m))
        // The keeper still reports 2:00 and no alarm is set, so the rejected calls stored nothing.
        assertEquals(2 to 0, keeper.getVideoUploadHourOfDay(host) to keeper.getVideoUploadMinute(host))
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // 23:59, the top of both ranges, is accepted, stored and given one alarm.
        assertTrue(sdk.scheduleVideoUpload(host, 23, 59))
        assertEquals(23 to 59, keeper.getVideoUploadHourOfDay(host) to keeper.getVideoUploadMinute(host))
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}

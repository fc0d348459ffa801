/*
 * Runs whole sessions end to end through SessionHost, which plays the session activity's part.
 * Each case starts a session, drives tests with frames and clock steps, and answers every server
 * call by hand once the engine asks for it. It then reads back the ordered events, the files in
 * the test folders, the session metadata and the session log. The cases cover a two-test session
 * that ends on the results screen, clinical raw data gated by free storage with its XML manifest,
 * a runtime-compliance abort that skips analysis, and retries after a missing analysis answer or a
 * failed upload. Every SessionHost call waits for the event its answer belongs to, so answers must
 * follow the order in which the engine asks for them.
 */
package com.elrobex.braineyecore.shared

import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import com.elrobex.braineyecore.shared.models.enums.EventType
import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import com.elrobex.braineyecore.shared.models.enums.UserInteraction
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.elrobex.braineyecore.shared.models.tests.PLRTest
import com.elrobex.braineyecore.shared.models.tests.SMPTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import android.os.Environment
import java.io.File
import java.security.MessageDigest
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The session engine driven as the session activity drives it: ElroBexGateWay.startSession with a
 * protocol, each API call it asks for answered by hand, frames fed in, and what comes out read
 * back (events in order, the test folders' files, the session log).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.elrobex.braineyecore.shared.common"])
class SessionEngineTest {

    /**
     * The main path: SMP at 50 lux, then PLR at 10 lux, both analysed as good and ended with Done.
     * It checks the full event order, each test's files and metadata, the session summary and
     * where the session log was written.
     */
    @Test
    fun smpThenPlrSessionWritesEachTestsFilesAndEndsOnTheScoreScreen() {
        // PLRTest(false, 2) uses the same argument order the protocol test names: double flash
        // off, camera exposure level 2.
        val host = SessionHost(ElroBexProtocol.Builder().setTestTypes(SMPTest(), PLRTest(false, 2)).build())
        host.start()
        // runTestToAnalysis returns the SMP test folder path once the upload is answered and the
        // analyze call has been asked for.
        val smp = File(host.runTestToAnalysis("smp-1", lux = 50f))
        // Read now, while SMP is still the current test; after the next test is created, the same
        // call describes the PLR files, as the PLR landmarks check below relies on.
        val smpFiles = host.gateway.getTestFiles()
        // A good answer with in-range scores; SMP is not the last test, so the engine shows the
        // SMP success screen and waits for the user to go on.
        host.gateway.onAnalyzeApiResponse(analysis(good = true))
        host.await(EventType.SHOW_SMP_SUCCESS_SCREEN)
        // NextTestClicked leads to the PLR pre-test screen, whose start button createTest presses
        // inside runTestToAnalysis.
        host.gateway.onUserInteraction(UserInteraction.NextTestClicked)
        val plr = File(host.runTestToAnalysis("plr-1", lux = 10f))
        host.gateway.onAnalyzeApiResponse(analysis(good = true))
        // PLR is the last test, so a good result shows the operator success screen rather than a
        // per-test screen.
        host.await(EventType.SHOW_OPERATOR_SUCCESS)
        host.gateway.onUserInteraction(UserInteraction.DoneButtonIsClicked)
        // Done closes the camera and asks for the session log upload; that event's extra is the
        // local log folder path.
        val logFolder = File(host.await(EventType.UPLOAD_SESSION_LOG).extra as String)
        host.await(EventType.CALL_COMPLETE_SESSION_API)
        // Only status and report_location are set; the score object comes back unchanged as the
        // extra of the final results event.
        val score = CompleteAndScoreResponse().deserialize("""{"status":"ok","report_location":{"s3_bucket":"r","s3_prefix":"reports/1"}}""")
        host.gateway.onCompleteAndScoreResponse(score)

        // Every non-feedback event in order. The start-session call happens once, and the landmark
        // model is copied before each test. Each test runs create-test, core start, calibration,
        // its own screens, then close camera, stop core, complete-test, upload and analyze.
        assertEquals(
            listOf(
                "COPY_LANDMARK_MODEL_TO_NATIVE_FOLDER", "CALL_START_SESSION_API", "SHOW_PRE_TEST_SCREEN",
                "CALL_CREATE_TEST_API", "START_CORE_SESSION", "SHOW_CALIBRATION_SCREEN", "SHOW_SMOOTH_PURSUIT_SCREEN",
                "SHOW_CUSTOM_OVERLAY", "SHOW_SMP_TEST_INSTRUCTION1", "SHOW_SMP_TEST_INSTRUCTION2", "START_SMP_TEST", "STOP_SMP_ANIMATION",
                "CLOSE_CAMERA", "STOP_CORE_SESSION", "CALL_COMPLETE_TEST_API", "SHOW_PROGRESS_INDICATOR",
                "UPLOAD_FOLDER_TO_S3", "CALL_ANALYZE_API_AND_SHOW_RESULT_SCREEN", "SHOW_SMP_SUCCESS_SCREEN",
                "COPY_LANDMARK_MODEL_TO_NATIVE_FOLDER", "SHOW_PRE_TEST_SCREEN",
                "CALL_CREATE_TEST_API", "START_CORE_SESSION", "SHOW_CALIBRATION_SCREEN", "PREPARE_FOR_FLASH",
                "SHOW_CUSTOM_OVERLAY", "SHOW_DONT_BLINK_MESSAGE", "LOCK_AUTO_FOCUS", "SET_CAMERA_EXPOSURE", "TOGGLE_FLASH_ON", "TOGGLE_FLASH_OFF",
                "CLOSE_CAMERA", "STOP_CORE_SESSION", "CALL_COMPLETE_TEST_API", "SHOW_PROGRESS_INDICATOR",
                "UPLOAD_FOLDER_TO_S3", "CALL_ANALYZE_API_AND_SHOW_RESULT_SCREEN", "SHOW_OPERATOR_SUCCESS",
                "CLOSE_CAMERA", "SHOW_PROGRESS_INDICATOR", "UPLOAD_SESSION_LOG", "CALL_COMPLETE_SESSION_API",
                "HIDE_PROGRESS_INDICATOR", "SHOW_SESSION_RESULTS_SCREEN"
            ),
            host.types()
        )
        assertEquals(score, host.events.last().extra)
        // The report prefix is taken from report_location.s3_prefix in the score answer.
        assertEquals("reports/1", host.gateway.getReportPrefix())

        // Both tests sit in one session folder under filesDir/Sessions/<subject>.
        assertEquals(smp.parentFile, plr.parentFile)
        // subject-7 is the subject id in SessionHost's credentials, so the session folder sits
        // under the subject's folder.
        assertEquals(File(host.activity.filesDir, "Sessions/subject-7"), smp.parentFile!!.parentFile)
        val landmarks = File(smp, smpFiles.landmarks!!).readLines()
        assertTrue(smpFiles.landmarks!!.startsWith("smp_") && smpFiles.landmarks!!.endsWith("_landmarks.csv"))
        // One header plus one row per test frame: the three frames runTestToUpload sends while the
        // test runs give the rows, and the calibration frames add none.
        assertEquals(4, landmarks.size)
        // The header begins with the frame bookkeeping columns and ends with the key of the
        // per-frame map passed to onNewEyesData, here core.
        assertTrue(landmarks[0].startsWith("frame_id,timestamp,old_timestamp,ret_code") && landmarks[0].endsWith(",core"))
        assertEquals(landmarks[0].split(",").size, landmarks[1].split(",").size)
        // The file name is the test id from the create-test answer followed by _smp_protocol.csv.
        assertEquals("smp-1_smp_protocol.csv", smpFiles.protocol)
        val smpProtocol = File(smp, "smp-1_smp_protocol.csv").readLines()
        // Each animation tick becomes one row in time,direction,X,Y order:
        // notifyAnimationTick("100.5", "200.0", "Right", "10:00:00.000") is written as
        // 10:00:00.000,Right,100.5,200.0.
        assertEquals(listOf("time,direction,X,Y", "10:00:00.000,Right,100.5,200.0"), smpProtocol.take(2))
        // Header plus the three ticks, one sent per test frame.
        assertEquals(4, smpProtocol.size)
        val plrProtocol = File(plr, "plr-1_plr_protocol.csv").readLines()
        assertEquals("time,event", plrProtocol[0])
        // Each row is a time, then an event; dropping the header and the time leaves the flash
        // sequence.
        assertEquals(listOf("FlashOn", "FlashOff"), plrProtocol.drop(1).map { it.substringAfter(",") })
        // The PLR landmarks file has the same shape as the SMP one: a header plus three test
        // frames.
        assertEquals(4, File(plr, host.gateway.getTestFiles().landmarks!!).readLines().size)

        val smpTest = testInfo(File(smp, "smp-1_smp_session_info.json"))
        assertEquals(listOf("smp", "success", "None", "front"),
            listOf(smpTest["type"], smpTest["completion_status"], smpTest["completion_failure_reason"], smpTest["camera_direction"]))
        val plrTest = testInfo(File(plr, "plr-1_plr_session_info.json"))
        // flash_time equals the Int 3 because JSONObject.get returns the parsed number, not its
        // text.
        assertEquals(listOf("plr", "success", "back", 3), listOf(plrTest["type"], plrTest["completion_status"], plrTest["camera_direction"], plrTest["flash_time"]))

        // Both results were good and in range: the session summary says so.
        val session = JSONObject(host.gateway.getSessionMetaDataInfo().toJSONString(true)).getJSONObject("session_meta_data")
        // In range here means accuracy 80 at or above its lower bound of 50, reaction time 300 ms
        // within its upper bound of 350, and pupil reflex 0.5 at or above 0.3, as analysis(good =
        // true) sets them.
        assertEquals("yes", session.getString("is_session_normal"))
        // tests_presented maps each test type to the id of the test that ran for it.
        assertEquals(mapOf("smp" to "smp-1", "plr" to "plr-1"),
            session.getJSONObject("tests_presented").let { o -> o.keys().asSequence().associateWith { o.getString(it) } })

        // The session log lives beside the test's S3 prefix and holds the session's events,
        // those logged before the file existed included.
        assertEquals(File(host.activity.filesDir, "private/org/subject-7/session_logs"), logFolder)
        // single() also checks that exactly one log file was written for the session.
        val log = logFolder.listFiles()!!.single().readText()
        assertTrue(log.contains("CALL_START_SESSION_API") && log.contains("SHOW_OPERATOR_SUCCESS"))
    }

    /**
     * A PLR test is refused while free storage is too low, then runs with every test frame
     * captured, and the XML manifest in the clinical_raw folder is parsed and checked field by
     * field.
     */
    @Test
    fun clinicalRawDataNeedsStorageAndIsListedInAManifestThatParsesAsXml() {
        val host = SessionHost(
            ElroBexProtocol.Builder().setTestTypes(PLRTest(false, 2)).setClinicalRawDataEnable(true)
                .setSubjectYearOfBirthAndGender(1990, Gender.FEMALE).build()
        )
        host.start()
        // Enabling clinical raw data alone leaves video generation off.
        assertFalse(host.gateway.isGenerateVideoEnable)
        // 3 GB free is below the PLR test's 4 GB: no test is created.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 21, 786_432, 786_432)
        host.gateway.onUserInteraction(UserInteraction.StartNowOnPreTest)
        // The engine reports the shortage instead of asking for the create-test call.
        host.await(EventType.NO_MINIMUM_SPACE_FOR_CLINICAL)
        // 1,310,720 × 4096 bytes = 5 GiB free, above the 4 GB limit, so createTest's second start
        // press now gets the create-test call.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 21, 1_310_720, 1_310_720)
        host.createTest("plr-9")
        host.gateway.injectLuxValue(10f)
        host.calibrateAndStart()
        // Every test frame is captured whole; the core stores it in the test's clinical folder.
        val raw = File(host.gateway.getTestFolder(), "clinical_raw").apply { mkdirs() }
        repeat(2) {
            // With clinical raw data on, every frame of the running test is asked for whole.
            assertEquals(CaptureOptions.FRAME, host.frame())
            // The two files hold different bytes (0,1,2 and 1,1,2), so the checksum check below
            // can tell the entries apart.
            File(raw, "frame_$it.bmp").writeBytes(byteArrayOf(it.toByte(), 1, 2))
        }
        // Lets the PLR test's timers run; the manifest is read only after the upload has been
        // asked for, by which time it exists.
        host.idle(9_000)
        host.endProcessingAndAwait(EventType.UPLOAD_FOLDER_TO_S3)

        val manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(File(raw, "raw_data_manifest.xml")).documentElement
        // Returns all text contents of one tag in document order; calling single() on the result
        // below also checks that the tag appears exactly once.
        fun text(tag: String) = manifest.getElementsByTagName(tag).let { n -> (0 until n.length).map { n.item(it).textContent } }
        assertEquals("manifest", manifest.tagName)
        // Year of birth and gender come from the protocol, subject id and region from the
        // credentials, and the test id from the create-test answer.
        assertEquals(listOf("subject-7", "plr-9", "1990", "FEMALE", "clinical", "eu"),
            listOf("subject_id", "test_id", "subject_year_of_birth", "subject_gender", "raw_data_collection_type", "subject_region").map { text(it).single() })
        // Entries are listed in frame order under .png names, although the files written were
        // .bmp.
        assertEquals(listOf("frame_0.png", "frame_1.png"), text("name"))
        // The checksum is the lower-case hex MD5 of the second frame file's bytes as written.
        assertEquals(File(raw, "frame_1.bmp").readBytes().md5(), text("check_sum")[1])
    }

    /**
     * Five off-centre frames one second apart abort a running SMP test. The folder is then
     * scheduled for upload with no analyze call, the raw folder is removed, and the session info
     * records the failure.
     */
    @Test
    fun runtimeComplianceAbortUploadsWithoutAnalysisAndDropsRawData() {
        val host = SessionHost(ElroBexProtocol.Builder().setTestTypes(SMPTest()).build())
        host.start()
        host.createTest("smp-2")
        host.gateway.injectLuxValue(50f)
        host.calibrateAndStart()
        // Events before this index belong to start-up and calibration; types(from) checks only
        // what follows.
        val from = host.events.size
        // A raw folder holding one file, to show that the abort removes it.
        val raw = File(host.gateway.getTestFolder(), "raw").apply { mkdirs(); File(this, "f.bmp").writeText("x") }
        // Four seconds in a row of frames with the eyes off-centre end the running test.
        repeat(5) {
            // Checked before each frame: the frames at 0, 1, 2 and 3 s keep the test going; the
            // fifth, at 4 s, completes four straight seconds of bad frames and ends it.
            assertTrue(host.gateway.isTestOnGoing)
            host.frame(good = false)
            host.idle(1000)
        }
        assertFalse(host.gateway.isTestOnGoing)
        assertEquals("runtime_compliance", host.gateway.currentTestMetadata.abortionReason)
        // Unlike UPLOAD_FOLDER_TO_S3, this event hands over the folder for a later upload, and no
        // analyze call follows.
        val folder = host.endProcessingAndAwait(EventType.SCHEDULE_S3_UPLOAD_TASK_WITHOUT_ANALYZE_API).extra as String
        host.await(EventType.SHOW_RUNTIME_COMPLIANCE_INTERRUPTED_TEST_RESULT_SCREEN)

        // After the abort the progress indicator is hidden before the upload is scheduled, and
        // neither UPLOAD_FOLDER_TO_S3 nor the analyze call appears.
        assertEquals(
            listOf(
                "STOP_SMP_ANIMATION", "CLOSE_CAMERA", "STOP_CORE_SESSION", "CALL_COMPLETE_TEST_API", "SHOW_PROGRESS_INDICATOR",
                "HIDE_PROGRESS_INDICATOR", "SCHEDULE_S3_UPLOAD_TASK_WITHOUT_ANALYZE_API",
                "SHOW_RUNTIME_COMPLIANCE_INTERRUPTED_TEST_RESULT_SCREEN"
            ),
            host.types(from)
        )
        assertEquals(host.gateway.getTestFolder(), folder)
        // The raw folder and its file are gone once the upload is scheduled.
        assertFalse(raw.exists())
        val test = testInfo(File(folder, "smp-2_smp_session_info.json"))
        // The runtime_compliance abortion reason is written to the file as RuntimeCompliance.
        assertEquals(listOf("failure", "RuntimeCompliance"), listOf(test["completion_status"], test["completion_failure_reason"]))
    }

    /**
     * The same folder is offered again after a missing analysis answer and after an upload with no
     * connection. A bad result shows the SMP low-SNR screen or the PLR retry screen, and a session
     * with no good test still completes and then terminates.
     */
    @Test
    fun failedUploadOrAnalysisIsOfferedAgainAndABadTestShowsItsReason() {
        val host = SessionHost(ElroBexProtocol.Builder().setTestTypes(SMPTest(), PLRTest(false, 2)).build())
        host.start()
        val smp = host.runTestToAnalysis("smp-3", lux = 50f)
        // No analysis answer: after 30 s the screen offers to ask again for the same folder.
        host.gateway.onAnalyzeApiResponse(null)
        host.idle(31_000)
        assertEquals(smp, host.await(EventType.SHOW_CONNECTIVITY_AND_CALL_ANALYZE_API_UPON_RETRY).extra)
        // A bad test with reason LOW_SNR shows the SMP low-SNR screen and leaves no successful
        // test.
        host.gateway.onAnalyzeApiResponse(analysis(good = false, reason = "LOW_SNR"))
        host.await(EventType.SHOW_LOW_SNR_ERROR_SCREEN)
        assertFalse(host.gateway.isAtLeastOneTestSuccessful)

        // An upload that found no connection is offered again; the same bad reason on a PLR test
        // asks for a retry of that test.
        host.gateway.onUserInteraction(UserInteraction.NextTestClicked)
        val plr = host.runTestToUpload("plr-3", lux = 10f)
        // The upload reports failure for lack of connection; the engine offers to upload the same
        // folder again.
        host.gateway.onCompletionOfS3Upload(false, plr, S3UploadFailedReason.NO_INTERNET_CONNECTION)
        assertEquals(plr, host.await(EventType.SHOW_CONNECTIVITY_DIALOG_AND_UPLOAD_FOLDER_UPON_RETRY).extra)
        // A successful retry leads to the analyze call for that folder.
        host.gateway.onCompletionOfS3Upload(true, plr, null)
        assertEquals(plr, host.await(EventType.CALL_ANALYZE_API_AND_SHOW_RESULT_SCREEN).extra)
        host.gateway.onAnalyzeApiResponse(analysis(good = false, reason = "LOW_SNR"))
        // For PLR the same LOW_SNR reason asks for the test to be retried instead of showing the
        // low-SNR screen.
        host.await(EventType.SHOW_PLR_RETRY_SCREEN)

        host.gateway.onUserInteraction(UserInteraction.DoneButtonIsClicked)
        host.await(EventType.CALL_COMPLETE_SESSION_API)
        val session = JSONObject(host.gateway.getSessionMetaDataInfo().toJSONString(true)).getJSONObject("session_meta_data")
        // No test succeeded, so the session is marked not normal and final_tests_presented is
        // empty.
        assertEquals("no", session.getString("is_session_normal"))
        assertEquals(0, session.getJSONArray("final_tests_presented").length())
        // A null score answer ends in TERMINATE_SESSION instead of the results screen.
        host.gateway.onCompleteAndScoreResponse(null)
        host.await(EventType.TERMINATE_SESSION)
    }

    /**
     * isGoodTest is passed as the text "true" or "false"; scores are attached only to good
     * answers, and each lies inside its normal bound.
     */
    private fun analysis(good: Boolean, reason: String? = null) = SharedAnalysisResponse().apply {
        qualityFeedback = SharedAnalysisResponse.QualityFeedback().apply {
            isGoodTest = good.toString(); badTestReason = reason; message = "fine"
        }
        if (good) melsaTorScore = SharedAnalysisResponse.MelsaTorScore().apply {
            accuracy = SharedAnalysisResponse.Accuracy().apply { accuracy = 80.0; normalLowerBound = 50.0 }
            reactionTime = SharedAnalysisResponse.ReactionTime().apply { reactionTimeMs = 300.0; normalUpperBound = 350.0 }
            pupilReflex = SharedAnalysisResponse.PupilReflex().apply { pupilReflex = 0.5; normalLowerBound = 0.3 }
        }
    }

    /** The one test a test folder's session info JSON describes, as a map. */
    private fun testInfo(file: File): Map<String, Any> {
        // Only the first entry of the tests array is read, since each folder's file describes its
        // own test.
        val test = JSONObject(file.readText()).getJSONObject("session_meta_data").getJSONArray("tests").getJSONObject(0)
        // Values stay as JSONObject.get returns them, so numbers compare as numbers and strings as
        // strings.
        return test.keys().asSequence().associateWith { test.get(it) }
    }

    /**
     * Two lower-case hex digits per byte; %02x keeps leading zeros and formats a negative byte as
     * its unsigned value, so 0x0f becomes "0f" and -1 becomes "ff".
     */
    private fun ByteArray.md5() = MessageDigest.getInstance("MD5").digest(this).joinToString("") { "%02x".format(it) }
}

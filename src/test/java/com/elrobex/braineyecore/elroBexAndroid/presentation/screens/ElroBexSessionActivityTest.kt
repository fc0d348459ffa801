/*
 * Drives the eye-test session activity end to end through SessionDriver, which a fresh instance
 * builds before each test and closes after it. Each test steers the user by waiting for a fragment
 * type to be on top and tapping view ids. Meanwhile the driver's server object records every
 * request as a "METHOD path" string and can be told to fail the next calls to a path. The checks
 * read both the screens and that request log, so the assertions depend on the order in which the
 * app calls the server.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import android.widget.TextView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.PLROperatorSuccessDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestPLRFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit.SmoothPursuitFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.CustomTestFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeFragment
import com.elrobex.braineyecore.shared.models.enums.TestType
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.CameraStandIn
import standin.ShadowCaptureSessionStandIn
import standin.ShadowSurfaceImageStandIn
import standin.ShadowTextureViewStandIn

/** The eye-test session, from the host's start to its result, as its user goes through it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCaptureSessionStandIn::class, ShadowSurfaceImageStandIn::class, ShadowTextureViewStandIn::class])
class ElroBexSessionActivityTest {
    /**
     * Rebuilt for every test in setUp, so each test gets its own host, session activity and server
     * request log.
     */
    private lateinit var d: SessionDriver

    @Before
    fun setUp() {
        d = SessionDriver()
    }

    /**
     * close destroys the session activity unless it is already destroyed, which shuts its camera
     * between tests.
     */
    @After
    fun tearDown() = d.close()

    /**
     * Runs the whole post-collision check: smooth pursuit first, then the pupil-reflex test, then
     * the score screen and the result handed back to the host.
     */
    @Test
    fun postCollisionSessionRunsToTheScoreScreen() {
        d.waitForGreen(d.toCalibration())
        d.waitFor(SmoothPursuitFragment::class)
        // The smooth-pursuit test, with its upload and analysis, may take up to 60 s of real time
        // before the success screen shows.
        d.waitFor(SuccessFragment::class, 60000)
        // More than 30 frames must have passed through CameraStandIn by the time the first test
        // succeeds.
        assertTrue("frames came through the camera", CameraStandIn.frames.get() > 30)
        d.tap(R.id.next_test_tv)

        d.waitFor(PreTestPLRFragment::class)
        // The PLR pre-test needs the positive button tapped once per step until calibration opens,
        // and calibration must turn green again before the second test starts.
        d.waitForGreen(d.tapUntil(R.id.positive_button, CalibrationFragment::class))
        d.waitFor(PLROperatorSuccessDialogFragment::class, 60000)
        d.tap(R.id.view_results)
        d.waitFor(ScoreFragment::class)
        d.tap(R.id.complete_session_btn)

        // result() waits for the session activity to finish, delivers its result to the host, and
        // fails unless exactly one callback result arrived.
        val result = d.result()!!
        assertEquals(ElroBexError.None(), result.error)
        // Test types come back in the order they were run: SMP, then PLR.
        assertEquals(listOf(TestType.SMP, TestType.PLR), result.testResults.map { it.testType })
        // The server holds each test's uploaded folder, with the landmarks the core measured.
        for (test in result.testResults) {
            // single fails when no directory, or more than one, in the server's storage carries
            // the test id as its name.
            val folder = d.server.storage.walkTopDown().single { it.isDirectory && it.name == test.testId }
            // A landmarks file with more than one line holds at least one data row besides its
            // header.
            assertTrue(folder.listFiles()!!.any { it.name.endsWith("_landmarks.csv") && it.readLines().size > 1 })
        }
    }

    /**
     * The first createsession call answers 500; the retry from the error screen is the second call
     * and succeeds.
     */
    @Test
    fun serverDownShowsTheServerErrorScreenAndTryAgainRecovers() {
        d.server.failNext("apprequest/createsession", 500)
        d.waitFor(TestTypeFragment::class)
        d.tap(R.id.head_knock_view)
        d.tap(R.id.next_tv)

        val error = d.waitFor(ServerErrorFragment::class)
        // The error screen's title must equal the app's own server_error_title string.
        assertEquals(d.session.getString(R.string.server_error_title), error.requireView().findViewById<TextView>(R.id.title).text)
        d.tap(R.id.try_again_btn)
        d.waitFor(PreTestSMPFragment::class)
        // Exactly two createsession posts: the failed one and the retry.
        assertEquals(2, d.server.requests.count { it == "POST apprequest/createsession" })
    }

    /**
     * A test whose analysis finds no eye data ends on the failure screen, and trying again goes
     * straight back to calibration rather than to the pre-test.
     */
    @Test
    fun failedAnalysisShowsTheFailureScreenAndTryAgainRepeatsTheTest() {
        d.waitForGreen(d.toCalibration())
        d.waitFor(SmoothPursuitFragment::class)
        // The server takes the test's three uploads but keeps none of them: it finds no eye data.
        d.server.failNext("S3/upload", 200, times = 3)
        d.waitFor(FailureFragment::class, 60000)
        // The failure shows only after the analysis request was sent.
        assertTrue(d.server.requests.contains("POST gat/v2/analysis/generate"))

        d.tap(R.id.try_again_btn)
        d.waitForGreen(d.waitFor(CalibrationFragment::class))
        d.waitFor(SmoothPursuitFragment::class)
        // Trying again creates a new test on the server, so there are two createtest posts in all.
        assertEquals(2, d.server.requests.count { it == "POST apprequest/createtest" })
    }

    /**
     * Calibration opens the camera, and its back button closes it again while returning to the
     * smooth-pursuit pre-test.
     */
    @Test
    fun backOnCalibrationReturnsToThePreTest() {
        d.toCalibration()
        // Half a second lets calibration open the camera before the check.
        d.pass(500)
        assertNotNull("the camera is open", d.session.mCamera2Session)
        d.tap(R.id.back_btn)
        d.waitFor(PreTestSMPFragment::class)
        assertNull("the camera is closed", d.session.mCamera2Session)
    }

    /**
     * A host-supplied overlay fragment, set before the walk to calibration, shows on top while the
     * smooth-pursuit fragment stays added beneath it.
     */
    @Test
    fun hostOverlayShowsOverTheRunningTestAndItsNextEndsTheTest() {
        val overlay = CustomTestFragment()
        ElroBex.getInstance().setTestOverlayFragment(overlay)
        d.waitForGreen(d.toCalibration())
        d.waitFor(CustomTestFragment::class)
        assertTrue(d.session.supportFragmentManager.fragments.any { it is SmoothPursuitFragment })
        d.tap(R.id.radio_yes)
        d.tap(R.id.btn_next)
        // The test ends as the user's: completed, its folder uploaded, and nothing to analyze.
        val end = System.currentTimeMillis() + 20000
        // Polls until three PUT uploads are logged, failing once 20 s of real time have passed.
        while (d.server.requests.count { it == "PUT S3/upload" } < 3) {
            assertTrue("the test's folder was uploaded", System.currentTimeMillis() < end)
            d.pass()
        }
        // One more second lets the completetest call follow the uploads before the log is checked.
        d.pass(1000)
        assertTrue(d.server.requests.contains("POST apprequest/completetest"))
        assertFalse(d.server.requests.contains("POST gat/v2/analysis/generate"))
        // The overlay records its events as a JSON array of objects; only each object's "value" is
        // compared, in the order the taps happened.
        assertEquals(
            listOf("radio_yes_change_to_true", "btn_next_is_pressed"),
            JSONArray(overlay.getRecordedEventsJSONString()).let { events -> List(events.length()) { events.getJSONObject(it).getString("value") } },
        )
    }
}

/*
 * Checks single session rules through SessionHost: how long bad frames may last, each test's light
 * limits during calibration, the auto-start countdown and its flag, and which frames a PLR test
 * asks to capture around the flash. runningSmp brings an SMP test to running at 50 lux for the
 * rules that need one. Every case steps the clock with idle between frames, so what is tested is
 * the timing of those frames.
 */
package com.elrobex.braineyecore.shared

import com.elrobex.braineyecore.shared.common.PLRConditionsCheck
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import com.elrobex.braineyecore.shared.models.enums.EventType
import com.elrobex.braineyecore.shared.models.enums.UserInteraction
import com.elrobex.braineyecore.shared.models.enums.WarningIcon
import com.elrobex.braineyecore.shared.models.tests.PLRTest
import com.elrobex.braineyecore.shared.models.tests.SMPTest
import com.elrobex.braineyecore.shared.session.AutoStartController.AutoStart
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules the session jobs rest on, driven through ElroBexGateWay as the session screen does. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.elrobex.braineyecore.shared.common"])
class SessionRulesTest {

    private fun runningSmp(): SessionHost = SessionHost(ElroBexProtocol.Builder().setTestTypes(SMPTest()).build()).apply {
        start()
        createTest("smp-r")
        gateway.injectLuxValue(50f)
        calibrateAndStart()
    }

    @Test
    fun badFramesEndTheTestAtFourStraightOrThirteenTotalSeconds() {
        val host = runningSmp()
        // Bad frames one second apart: three seconds in a row stay below the four-second limit;
        // each good frame starts the straight count again while the total keeps growing.
        host.frame(good = false)
        // Starting from the bad frame at t=0, each round adds bad frames at +1, +2 and +3 s and a
        // good one at +4 s, ending at t=16.
        repeat(4) {
            repeat(3) { host.idle(1000); host.frame(good = false) }
            host.idle(1000); host.frame(good = true)
        }
        assertTrue(host.gateway.isTestOnGoing)
        // Twelve bad seconds so far; the thirteenth ends the test.
        host.idle(1000); host.frame(good = false)
        assertFalse(host.gateway.isTestOnGoing)
        // A test ended this way reports TEST_ABORTED as its status.
        assertEquals("TEST_ABORTED", host.gateway.currentTestStatus)
        assertEquals("runtime_compliance", host.gateway.currentTestMetadata.abortionReason)
    }

    @Test
    fun lightLimitsStopCalibration() {
        // Two tests, so the PLR part can follow once the SMP calibration has been aborted.
        val host = SessionHost(ElroBexProtocol.Builder().setTestTypes(SMPTest(), PLRTest(false, 2)).build())
        host.start()
        host.createTest("smp-l")
        // Below 15 lux the SMP calibration shows the light screen and is aborted.
        host.gateway.injectLuxValue(14f)
        host.frame()
        // The light screen event carries the warning icon's ordinal.
        assertEquals(WarningIcon.TOO_DARK.ordinal, host.await(EventType.SHOW_SMP_LIGHT_SCREEN).extra)
        // An aborted calibration still completes the test on the server.
        host.await(EventType.CALL_COMPLETE_TEST_API)

        // PLR calibration refuses to start the test above 20 lux.
        host.gateway.onUserInteraction(UserInteraction.NextTestClicked)
        host.createTest("plr-l")
        host.gateway.injectLuxValue(21f)
        // Two and a half seconds of good frames: the test never starts, and the lighting failure
        // screen is shown instead.
        repeat(25) { host.frame(); host.idle(100) }
        // The extra is the ordinal of the PLR conditions result.
        assertEquals(PLRConditionsCheck.PLRConditionResult.TOO_BRIGHT_LOW_PUPIL_SCORE.ordinal,
            host.await(EventType.SHOW_PLR_LIGHTING_FAILED_SCREEN).extra)
        assertFalse(host.gateway.isTestOnGoing)
    }

    @Test
    fun autoStartCountsDownWhileCalibrationStaysGood() {
        val host = SessionHost(ElroBexProtocol.Builder().setTestTypes(SMPTest()).build())
        host.start()
        host.createTest("smp-a")
        // Countdown events carry an AutoStart ordinal; this turns those after an index back into
        // values.
        fun countdown(from: Int) = host.events.drop(from).filter { it.eventType == EventType.COUNTDOWN_EVENT }
            .map { AutoStart.values()[it.extra as Int] }

        // A good frame starts 3-2-1 at 600 ms a step; a bad one aborts it.
        var from = host.events.size
        host.frame()
        // 1300 ms of good calibration reaches ONE; the bad frame then aborts the countdown before
        // GO.
        host.idle(1300)
        host.frame(good = false)
        host.idle(2000)
        assertEquals(listOf(AutoStart.THREE, AutoStart.THREE, AutoStart.TWO, AutoStart.ONE, AutoStart.ABORT), countdown(from))

        // While the screen forbids the countdown, good calibration only aborts it.
        host.gateway.setAllowCountDownFlag(false)
        from = host.events.size
        host.frame()
        host.idle(2000)
        assertTrue(countdown(from).isNotEmpty() && countdown(from).all { it == AutoStart.ABORT })
        assertFalse(host.gateway.isTestOnGoing)

        // Allowed again, the countdown reaches GO; with no light reading yet the device counts
        // as having no light sensor and the calibration ends.
        host.gateway.setAllowCountDownFlag(true)
        // A bad frame first, so the good frame after it starts a fresh countdown.
        host.frame(good = false)
        from = host.events.size
        host.frame()
        host.idle(2000)
        assertEquals(listOf(AutoStart.THREE, AutoStart.THREE, AutoStart.TWO, AutoStart.ONE, AutoStart.GO), countdown(from))
        host.await(EventType.LIGHT_SENSOR_NOT_SUPPORTED)
        // The calibration ends as aborted instead of as a started test.
        assertEquals("CALIBRATION_ABORTED", host.gateway.currentTestStatus)
    }

    @Test
    fun plrTrainingFramesAreTakenInTheWindowsAfterTheFlashOncePerSubject() {
        val host = SessionHost(ElroBexProtocol.Builder().setTestTypes(PLRTest(false, 2)).build())
        host.start()
        host.createTest("plr-w")
        host.gateway.injectLuxValue(10f)
        assertEquals(CaptureOptions.NONE, host.frame())
        host.calibrateAndStart()
        // The first test frame is taken whole; then nothing until the flash.
        assertEquals(CaptureOptions.FRAME, host.frame())
        repeat(50) {
            // Up to 50 steps of 100 ms wait for the flash, and every frame before it captures
            // nothing.
            if (host.flashAt == 0L) { assertEquals(CaptureOptions.NONE, host.frame()); host.idle(100) }
        }
        // Windows after the flash: 60-300 ms eye squares, 750-1050 ms both, 2700-3000 ms eye squares.
        val taken = listOf(100L, 500L, 800L, 1200L, 2800L, 2900L).map { at ->
            host.idle(host.flashAt + at - SystemClock.uptimeMillis())
            host.frame()
        }
        // Only the first frame in a window is taken: 100 ms falls in 60-300, 800 ms in 750-1050
        // and 2800 ms in 2700-3000, while 2900 ms shares 2800's window and gets NONE; 500 and 1200
        // fall between windows.
        assertEquals(listOf(CaptureOptions.EYE_SQUARES, CaptureOptions.NONE, CaptureOptions.BOTH,
            CaptureOptions.NONE, CaptureOptions.EYE_SQUARES, CaptureOptions.NONE), taken)
        host.idle(5_000)
        host.endProcessingAndAwait(EventType.UPLOAD_FOLDER_TO_S3)

        // The subject's training frames are collected: a later session takes none.
        val again = SessionHost(ElroBexProtocol.Builder().setTestTypes(PLRTest(false, 2)).build())
        again.start()
        again.createTest("plr-w2")
        again.gateway.injectLuxValue(10f)
        again.calibrateAndStart()
        // Even the first test frame, captured whole in the first session, now gets NONE.
        assertEquals(CaptureOptions.NONE, again.frame())
    }
}

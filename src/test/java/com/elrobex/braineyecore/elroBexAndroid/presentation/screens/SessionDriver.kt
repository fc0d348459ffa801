/*
 * Simulates host, device and user around one ElroBexSessionActivity for the session tests.
 * Construction sets up the server, network and camera, then registers a light sensor and a
 * media-player clip length. It starts a host activity that registers for the result, asks ElroBex
 * to start a session from it, and builds the session activity from the very intent the host
 * launched. Every waiting helper loops over pass(), which advances the main looper, lets
 * background threads run in real time and feeds a light reading; each fails with the top screen
 * and the server log once its real-time limit runs out. result must be called only after the
 * session has been driven to its end.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBexConfig
import com.elrobex.braineyecore.elroBexAndroid.api.HostActivity
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResult
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeFragment
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import standin.CameraStandIn
import support.StandIns
import java.time.Duration
import kotlin.reflect.KClass

/**
 * Plays the host, the device and the user of one eye-test session: a host activity registered for
 * the session result starts it through [ElroBex], the camera stand-in gives frames, the light
 * sensor reports [LUX] about every 100 ms, and the user taps the screens' buttons.
 */
class SessionDriver {
    /**
     * Property initializers run before the init block, so StandIns is set up before the network
     * goes online and before any activity starts.
     */
    val server = StandIns.setUp()
    val host: HostActivity
    val session: ElroBexSessionActivity
    /**
     * Kept so close can pause, stop and destroy the session activity.
     */
    private val controller: ActivityController<ElroBexSessionActivity>
    /**
     * The intent the host passed to startActivityForResult; result() needs it to route the
     * session's result back to the host.
     */
    private val launch: Intent
    /**
     * Added to the SensorManager in init so the app finds a light sensor to listen to.
     */
    private val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT)
    private val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)

    init {
        StandIns.online()
        CameraStandIn.install()
        shadowOf(sensors).addSensor(light)
        // The phone's media player plays any clip (Robolectric's needs each clip's length).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        // KEY_REGISTER set true makes this host register for session results without starting a
        // session of its own, as TestActivityTest checks.
        host = Robolectric.buildActivity(
            HostActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java).putExtra(HostActivity.KEY_REGISTER, true),
        ).setup().get()
        ElroBex.getInstance().initialize("test-api-key", "testkey")
        // The session is started from the host, so the activity it launched for result is read
        // back on the next line.
        ElroBex.getInstance().startSession(host, ElroBexConfig("subject-1", SessionCategory.USER_CHOICE))
        launch = shadowOf(host).nextStartedActivityForResult.intent
        // setup runs the session activity through create, start and resume.
        controller = Robolectric.buildActivity(ElroBexSessionActivity::class.java, launch).setup()
        session = controller.get()
    }

    /** The screen on top. */
    fun top(): Fragment? = session.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** Lets [ms] of time pass: the main looper runs, the background threads work, the sensor reports. */
    fun pass(ms: Long = 100) {
        // Runs at least once even for 0 ms. Each round sends one light event, advances the main
        // looper 50 ms on its clock and sleeps 50 ms of real time, so the default 100 ms is about
        // two rounds.
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(floatArrayOf(LUX)).build())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep gives background threads time to run between looper advances.
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
    }

    /** Time passes until [screen] is on top (at most [timeoutMs] of real time). */
    fun <T : Fragment> waitFor(screen: KClass<T>, timeoutMs: Long = 20000): T {
        val end = System.currentTimeMillis() + timeoutMs
        // Checked before each pass, so a screen already on top returns without any time passing.
        while (!screen.isInstance(top())) {
            // The failure message carries the top screen's class and the whole server request log,
            // to show where the flow stopped.
            if (System.currentTimeMillis() > end) fail("waited for ${screen.simpleName}; on top: ${top()?.javaClass?.simpleName}; server: ${server.requests}")
            pass()
        }
        // The cast holds because the loop ends only when top() is an instance of screen.
        @Suppress("UNCHECKED_CAST") return top() as T
    }

    /** The user taps the view [id] of the screen on top once it shows. */
    fun tap(id: Int) {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            val view = top()?.view?.findViewById<View>(id)
            // isShown also requires every ancestor to be visible, so a view inside a hidden
            // container is not tapped.
            if (view != null && view.isShown) break
            if (System.currentTimeMillis() > end) fail("no view ${session.resources.getResourceEntryName(id)} shown on ${top()}")
            // While the view is missing, each loaded WebView on the top screen gets its animation
            // ended once, the only way such a page reports completion here.
            endWebAnimations(top()?.view)
            pass()
        }
        // Looked up again after the wait; performClick runs the listener at once, and one pass
        // lets the resulting work on the main looper run.
        top()!!.requireView().findViewById<View>(id).performClick()
        pass()
    }

    /**
     * Holds each WebView already ended, so onAnimationComplete is called at most once per view.
     */
    private val endedPages = HashSet<WebView>()

    /** Robolectric's WebView runs no script: a loaded page's animation ends here, telling the app as its script does. */
    private fun endWebAnimations(view: View?) {
        if (view is ViewGroup) for (i in 0 until view.childCount) endWebAnimations(view.getChildAt(i))
        // Only pages loaded through loadDataWithBaseURL count, and add returns false for a view
        // already ended.
        if (view is WebView && shadowOf(view).lastLoadDataWithBaseURL != null && endedPages.add(view)) {
            // The "Android" JavaScript interface is called by reflection because its type is not
            // known here; a view without that interface is skipped.
            shadowOf(view).getJavascriptInterface("Android")?.let { it.javaClass.getMethod("onAnimationComplete").invoke(it) }
        }
    }

    /** The user taps [id] (as on the pre-test's steps) until [screen] comes up. */
    fun <T : Fragment> tapUntil(id: Int, screen: KClass<T>): T {
        // At most eight taps, 400 ms apart. Once screen is on top the remaining rounds do nothing,
        // and waitFor then still allows its 20 s.
        repeat(8) {
            if (screen.isInstance(top())) return@repeat
            tap(id)
            pass(400)
        }
        return waitFor(screen)
    }

    /** The user picks the post-collision check (both tests) and goes through the first pre-test. */
    fun toCalibration(): CalibrationFragment {
        // Ends on calibration for the smooth-pursuit test, the first of the two.
        waitFor(TestTypeFragment::class)
        tap(R.id.head_knock_view)
        tap(R.id.next_tv)
        waitFor(PreTestSMPFragment::class)
        return tapUntil(R.id.positive_button, CalibrationFragment::class)
    }

    /** The face frame turns green once the camera's frames show both eyes in a dim room. */
    fun waitForGreen(calibration: CalibrationFragment) {
        val frame = calibration.requireView().findViewById<ImageView>(R.id.ellipse_img)
        val end = System.currentTimeMillis() + 10000
        // Compares the resource id the frame's drawable was created from; a null drawable keeps
        // the loop going for up to 10 s.
        while (frame.drawable?.let { shadowOf(it).createdFromResId } != R.drawable.calibration_green) {
            assertTrue("calibration turned green", System.currentTimeMillis() < end)
            pass()
        }
    }

    /** The session screen has finished: its result goes back to the host, as the system does. */
    fun result(): ElroBexSessionResult? {
        val end = System.currentTimeMillis() + 10000
        // isFinishing turns true once the session calls finish, before the activity is destroyed.
        while (!session.isFinishing) {
            if (System.currentTimeMillis() > end) fail("the session did not finish; on top: ${top()}")
            pass()
        }
        // The session's result code and intent are handed to the host by hand, keyed by the launch
        // intent.
        shadowOf(host).receiveResult(launch, shadowOf(session).resultCode, shadowOf(session).resultIntent)
        // Idling lets the host process the result on the main looper before its callback results
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one result reached the host.
        return host.callbackResults.single()
    }

    /** The session screen goes away (its camera closes with it), as at the end of a test. */
    fun close() {
        // Skipped when the activity is already destroyed, so no lifecycle step runs twice.
        if (!session.isDestroyed) controller.pause().stop().destroy()
    }

    private companion object {
        /** The room's light: 15 lux suits both tests (the pupil-reflex test wants a dim room). */
        const val LUX = 15f
    }
}

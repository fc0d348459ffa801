/*
 * Checks the demo host TestActivity against the real session activity and trends screen, with
 * StandIns set up and online before each test. The first test reads the manifest's theme and lets
 * the demo start a session. It finishes that session with a server error, feeds the result back by
 * hand, then opens trends, which the server refuses. The second test checks that a reopened demo
 * starts exactly one session, that a cancelled result without data reads "No result", and that a
 * register-only HostActivity starts nothing.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.api.HostActivity
import com.elrobex.braineyecore.elroBexAndroid.api.idleUntil
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.StandIns

/** The SDK's demo host: starts a session on creation, shows its result, opens trends. */
@RunWith(RobolectricTestRunner::class)
class TestActivityTest {

    @Before
    fun setUp() {
        StandIns.setUp()
        StandIns.online()
    }

    @Test
    fun demoHostStartsASessionShowsItsResultAndOpensTrends() {
        val app = RuntimeEnvironment.getApplication()
        // The theme comes from the activity's manifest declaration, read through the package
        // manager.
        val declared = app.packageManager.getActivityInfo(ComponentName(app, TestActivity::class.java), 0)
        assertEquals(R.style.ElrobexAppTheme, declared.theme)

        val demo = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // Creating the demo is enough: it starts the session activity for result during setup.
        val started = shadowOf(demo).nextStartedActivityForResult
        assertEquals(ElroBexSessionActivity::class.java.name, started.intent.component!!.className)
        assertEquals("platform-v2-eu", started.intent.getStringExtra("KEY_ID"))

        // The session ends with a server error; the demo shows it.
        val session = Robolectric.buildActivity(ElroBexSessionActivity::class.java, started.intent).setup().get()
        // Ends the session with ServerError and marks the activity finishing, so its result code
        // and intent are ready for the demo.
        session.setErrorResultAndFinish(ElroBexError.ServerError())
        // The result is handed back by hand, keyed by the launching intent.
        shadowOf(demo).receiveResult(started.intent, shadowOf(session).resultCode, shadowOf(session).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val resultText = demo.findViewById<TextView>(R.id.resultText)
        // The text is exactly the error's type name, with no message or code added.
        assertEquals("ElroBexError.ServerError", resultText.text.toString())

        // Trends open over the demo; with its placeholder key the server refuses it (401).
        demo.findViewById<TextView>(R.id.showTrendsScreenButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val trends = demo.supportFragmentManager.findFragmentByTag("TrendsFragment") as TrendsFragment
        // The trends fragment goes into the demo's fragmentsContainer, not the content root, and
        // is found by its tag.
        assertEquals(R.id.fragmentsContainer, trends.id)
        // The error screen is a child of the trends fragment under the tag ServerErrorFragment;
        // compare the 500 case in TrendsFragmentTest, whose title reads "Something went wrong".
        idleUntil { trends.childFragmentManager.findFragmentByTag("ServerErrorFragment")?.isVisible == true }
        val error = trends.childFragmentManager.findFragmentByTag("ServerErrorFragment")!!.requireView()
        assertEquals("Session expired", error.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun reopenedDemoStartsOneSessionAndGetsItsResult() {
        val first = Robolectric.buildActivity(TestActivity::class.java).setup()
        // Reads the first demo's session start off before that demo is torn down.
        shadowOf(first.get()).nextStartedActivityForResult
        first.pause().stop().destroy() // the user leaves the demo and opens it again later
        val demo = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val started = shadowOf(demo).nextStartedActivityForResult
        assertEquals(ElroBexSessionActivity::class.java.name, started.intent.component!!.className)
        // A second read returning null shows the reopened demo started no further session.
        assertNull("one session only", shadowOf(demo).nextStartedActivityForResult)
        // Cancelled with no data, as when the user backs out of the session.
        shadowOf(demo).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No result", demo.findViewById<TextView>(R.id.resultText).text.toString())

        // A host that only registers for results starts no session of its own.
        Robolectric.buildActivity(HostActivity::class.java, Intent(demo, HostActivity::class.java).putExtra(HostActivity.KEY_REGISTER, true)).setup()
        // Still null: the register-only host added no started activity.
        assertNull(shadowOf(demo).nextStartedActivityForResult)
    }
}

/*
 * Drives the SDK's session launch end to end under Robolectric. A HostActivity is built, ElroBex
 * is initialized and asked to start a session, and the launched intent is checked. That intent is
 * then run as a real ElroBexSessionActivity, whose result code and intent are handed back to the
 * host. Both result paths are covered, the registered callback and the request code, plus the rule
 * that every entry point throws before initialize.
 */
package com.elrobex.braineyecore.elroBexAndroid.api

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResult
import com.elrobex.braineyecore.elroBexAndroid.auth.SessionOperator
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeFragment
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.StandIns

/** A host starts a session through ElroBex and gets the session's result back. */
@RunWith(RobolectricTestRunner::class)
class ElroBexSessionResultTest {

    /**
     * The subject ID, category, birth year and name given here are what the launch intent is
     * expected to carry.
     */
    private val config = ElroBexConfig("subject-7", SessionCategory.USER_CHOICE, 1984, Gender.FEMALE, "Ada")

    @Before
    fun setUp() {
        StandIns.setUp()
    }

    /**
     * setup() takes the host through onCreate, so with register true the result callback is in
     * place before any session starts.
     */
    private fun host(register: Boolean) = Robolectric.buildActivity(
        HostActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java).putExtra(HostActivity.KEY_REGISTER, register)
    ).setup().get()

    /** The session the host launched, run until it finishes; [finish] ends it as the session does. */
    private fun runSession(intent: Intent, finish: (ElroBexSessionActivity) -> Unit): ElroBexSessionActivity {
        val session = Robolectric.buildActivity(ElroBexSessionActivity::class.java, intent).setup().get()
        // Lets the session's posted work, such as its first fragment transaction, run before
        // finish is invoked; the second idle runs what finishing posts.
        shadowOf(Looper.getMainLooper()).idle()
        finish(session)
        shadowOf(Looper.getMainLooper()).idle()
        // The finish lambda must end the activity, or this assertion fails.
        assertTrue(session.isFinishing)
        return session
    }

    @Test
    fun callsBeforeInitializeThrow() {
        val host = host(register = false)
        val sdk = ElroBex.getInstance()
        // Each call must throw; fail() raises an AssertionError, which the catch does not take, so
        // a call that returns fails the test.
        listOf<() -> Unit>(
            { sdk.startSession(host, config) },
            { sdk.startSession(host, config, 3) },
            { sdk.getTrendsFragmentInstance("subject-7") },
            { sdk.getSessionReport(host, "b", "p", "2024-06-05_14-30-00", ReportCallback()) },
        ).forEach {
            try {
                it(); fail("expected IllegalStateException")
            } catch (e: IllegalStateException) {
                assertTrue(e.message!!.contains("not initialized"))
            }
        }
        // The throwing calls must not have started any activity.
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun registeredCallbackGetsTheSessionResult() {
        val host = host(register = true)
        ElroBex.getInstance().initialize("test-api-key", "testkey")
        ElroBex.getInstance().startSession(host, config)

        val started = shadowOf(host).nextStartedActivityForResult
        assertNotNull("the session was launched through the registered launcher", started)
        val intent = started.intent
        assertEquals(ElroBexSessionActivity::class.java.name, intent.component!!.className)
        // The protocol and operator travel as strings and are decoded back to check that the
        // config's fields arrived.
        val protocol = ElroBexProtocol.decodeFromString(intent.getStringExtra(ElroBex.KEY_PROTOCOL)!!)
        assertEquals(SessionCategory.USER_CHOICE, protocol.sessionCategory)
        assertEquals(1984, protocol.subjectYearOfBirth)
        val operator = SessionOperator.fromJSONString(intent.getStringExtra(ElroBex.KEY_SESSION_OPERATOR)!!)
        assertEquals("subject-7", operator.subjectID)
        assertEquals("Ada", operator.subjectName)

        // The session meets a server error and ends with it.
        val session = runSession(intent) { it.setErrorResultAndFinish(ElroBexError.ServerError()) }
        // The session's result code and intent are delivered to the host by hand; idling
        // afterwards lets the registered callback run.
        shadowOf(host).receiveResult(intent, shadowOf(session).resultCode, shadowOf(session).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one callback delivery, carrying the session's error.
        assertEquals(1, host.callbackResults.size)
        assertEquals(ElroBexError.ServerError(), host.callbackResults[0]!!.error)
    }

    @Test
    fun requestCodeSessionAnswersInOnActivityResult() {
        val host = host(register = false)
        ElroBex.getInstance().initialize("test-api-key", "testkey")
        // Passing a request code takes the onActivityResult path, which this host did not register
        // a callback for.
        ElroBex.getInstance().startSession(host, config, 42)

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(42, started.requestCode)
        // The user leaves the test type screen with Back: the session ends without an error.
        val session = runSession(started.intent) {
            assertTrue(it.supportFragmentManager.findFragmentByTag(TestTypeFragment.TAG)!!.isVisible)
            // The deprecated call stands in for the system Back press.
            @Suppress("DEPRECATION") it.onBackPressed()
        }
        shadowOf(host).receiveResult(started.intent, shadowOf(session).resultCode, shadowOf(session).resultIntent)

        val (code, resultCode, data) = host.activityResults.single()
        assertEquals(42, code)
        // Leaving with Back still returns RESULT_OK; the outcome is told by the error inside the
        // result, None here.
        assertEquals(Activity.RESULT_OK, resultCode)
        val result = data!!.getParcelableExtra(ElroBex.ELROBEX_SESSION_RESULT, ElroBexSessionResult::class.java)!!
        assertEquals(ElroBexError.None(), result.error)
        // With no registration, the result reaches only onActivityResult.
        assertTrue(host.callbackResults.isEmpty())
    }
}

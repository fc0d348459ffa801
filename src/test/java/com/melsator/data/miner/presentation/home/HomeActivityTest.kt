/*
 * Each test launches HomeActivity as the launcher would, after StandIns.setUp has reset the
 * server, the app's sign-in account, remote config and the app's singletons, then checks what the
 * screen, dialogs, toasts and started activities show. Tests change what the app will find (remote
 * config values, the account's password, the network) before launching, then drive the activity by
 * clicks and by results sent back to it, running the main looper after each step with idle. Only
 * the upload test waits in real time, since its work runs off the main thread and ends when the
 * finish button appears.
 */
package com.melsator.data.miner.presentation.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.amazonaws.standin.CognitoUserPoolStandIn
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResult
import com.elrobex.braineyecore.elroBexAndroid.auth.SessionOperator
import com.elrobex.braineyecore.elroBexAndroid.auth.VideosCredentialsKeeper
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.google.firebase.remoteconfig.standin.RemoteConfigServerStandIn
import com.melsator.data.miner.R
import com.melsator.data.miner.domain.common.auth.AuthStateController
import com.melsator.data.miner.presentation.home.fragments.UploadDataFragment
import com.melsator.data.miner.presentation.home.fragments.WelcomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import support.StandIns
import java.io.File
import java.util.concurrent.TimeUnit

/** The study app from its launcher intent: start, sign-in, the session, upload and finish. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Its three query parameters come back under the same names and values in params_2, and pid123
     * is also the subject id the session gets and the folder the upload test writes under.
     */
    private val link = "https://study.example/?PROLIFIC_PID=pid123&STUDY_ID=st1&SESSION_ID=se1"

    @Before
    fun setUp() {
        // Runs before every test so that none sees an earlier test's account, remote config
        // values, uploaded files or singletons.
        StandIns.setUp()
    }

    /**
     * Builds the intent a home-screen tap sends; data becomes the intent's URI and pid a
     * PROLIFIC_PID extra, so launch(link) carries the query, launch(pid = "pidX") carries only the
     * extra, and launch() carries neither.
     */
    private fun launch(data: String? = null, pid: String? = null): HomeActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, HomeActivity::class.java.name)
        data?.let { launcher.data = Uri.parse(it) }
        pid?.let { launcher.putExtra("PROLIFIC_PID", it) }
        // setup() takes the activity through create, start and resume to visible, and idle() then
        // runs what those steps posted, so callers see the settled screen.
        return Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get().also { idle() }
    }

    /**
     * idleMainLooper runs only tasks already due and never moves the clock, so five passes pick up
     * work that other threads post between passes, while delayed tasks such as the sign-in
     * time-out still wait.
     */
    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper() }

    /**
     * A missing view counts as not shown, and isShown is also false when any parent is hidden, as
     * a user would see it.
     */
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id)?.isShown == true

    /**
     * Unlike shown, this needs the view to exist: a missing id fails the test with a null pointer.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun startTakesTheStudyParametersAndShowsTheWelcomeScreenWithStart() {
        val home = launch(link)
        assertEquals(mapOf("PROLIFIC_PID" to "pid123", "STUDY_ID" to "st1", "SESSION_ID" to "se1"), home.params_2)
        assertNotNull(home.supportFragmentManager.findFragmentByTag(WelcomeFragment.TAG))
        assertEquals(app.getString(R.string.welcome_desc), text(home, R.id.welcome_desc_tv))
        assertTrue(shown(home, R.id.start_tv))
        assertFalse(shown(home, R.id.pb_center))

        // Extras stand in for a link's query.
        assertEquals(mapOf("PROLIFIC_PID" to "pidX"), launch(pid = "pidX").params_2)
    }

    @Test
    fun aVersionBelowTheMinimumGetsTheUpdateDialogInsteadOfTheWelcomeScreen() {
        // The two minimums bracket the version the app checks: 38 still lets it reach the welcome
        // screen and 39 does not, so a new app version needs both values moved.
        RemoteConfigServerStandIn.setValue("min_allowed_version", "38")
        assertNotNull(launch().supportFragmentManager.findFragmentByTag(WelcomeFragment.TAG))

        RemoteConfigServerStandIn.setValue("min_allowed_version", "39")
        val home = launch()
        // getLatestDialog gives the last dialog shown in this test; the cast fails the test if it
        // is not an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.be_update_app_version_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(app.getString(R.string.be_update_now_button), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertNull(home.supportFragmentManager.findFragmentByTag(WelcomeFragment.TAG))
        // The negative button reads not_now and, once clicked, finishes the activity instead of
        // leading on to the welcome screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply { assertEquals(app.getString(R.string.not_now), text.toString()) }.performClick()
        idle()
        assertTrue(home.isFinishing)
    }

    @Test
    fun aWrongPasswordStopsTheSpinnerAndTellsTheUser() {
        // Adding the same user name again replaces the account setUp made with the app's own
        // password, so the app's sign-in is refused.
        CognitoUserPoolStandIn.addUser(app.getString(R.string.ELROBEX_DATA_MINER_EMAIL), "another-password")
        val home = launch(link)
        // Past the sign-in's time-out too: the refusal is handled once, with a message.
        ShadowLooper.idleMainLooper(AuthStateController.TIMEOUT_DURATION_MILLIS + 1, TimeUnit.MILLISECONDS)
        // Neither the start button nor the spinner stays, so the user can't start a session after
        // the refusal.
        assertFalse(shown(home, R.id.start_tv))
        assertFalse(shown(home, R.id.pb_center))
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun withTheReferralRequiredOnlyAParticipantIdGetsTheStartButton() {
        // With the referral required, a launch with neither a link nor a PROLIFIC_PID extra gets
        // the missing-referrer text in place of the welcome text.
        RemoteConfigServerStandIn.setValue("use_referral_link", "true")
        val home = launch()
        assertEquals(app.getString(R.string.description_missing_install_referrer), text(home, R.id.welcome_desc_tv))
        assertFalse(shown(home, R.id.start_tv))
        assertFalse(shown(home, R.id.pb_center))

        // Under the same setting, a PROLIFIC_PID extra alone is enough to bring back the start
        // button.
        assertTrue(shown(launch(pid = "pidX"), R.id.start_tv))
    }

    @Test
    fun startOpensTheSessionForTheParticipant() {
        val home = launch(link)
        home.findViewById<View>(R.id.start_tv).performClick()
        idle()

        // Takes the first activity the home started for a result; Robolectric removes it from its
        // queue, so a second call would give the next one.
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(ElroBexSessionActivity::class.java.name, started.intent.component!!.className)
        assertEquals(65656, started.requestCode)
        // The session operator travels as JSON in the intent; its subject id is the link's
        // PROLIFIC_PID.
        assertEquals("pid123", SessionOperator.fromJSONString(started.intent.getStringExtra(ElroBex.KEY_SESSION_OPERATOR)!!).subjectID)
        assertEquals("test-api-key", started.intent.getStringExtra(ElroBex.KEY_API_KEY))
        // What the app keeps for the SDK, read as the SDK reads it.
        ElrobexPreferences.getInstance(home).apply {
            assertTrue(isOneTrack())
            assertFalse(isDisplayScoreScreen())
            assertEquals("25.1.1", getAppVersion())
        }
        // While the session runs, the start button hides and pb, not the centre spinner pb_center,
        // shows.
        assertFalse(shown(home, R.id.start_tv))
        assertTrue(shown(home, R.id.pb))
    }

    @Test
    fun afterTheSessionTheVideoUploadShowsAndFinishOpensTheCompletionPage() {
        // Wi-Fi is set before launch so that the upload after the session finds the device online.
        StandIns.online()
        val home = launch(link)
        home.findViewById<View>(R.id.start_tv).performClick()
        idle()
        // Kept so that both results below answer the same started request.
        val session = shadowOf(home).nextStartedActivityForResult.intent

        // Left without a result: the start button comes back.
        shadowOf(home).receiveResult(session, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(shown(home, R.id.start_tv))

        // What the session leaves: its server kept as ElroBexSessionActivity keeps it, and a video
        // with the test's S3 location.
        ElrobexPreferences.getInstance(home).apply {
            storeApiKey(session.getStringExtra(ElroBex.KEY_API_KEY)!!)
            // KEY_ID becomes the first part of the API host name, which the build's hosts file
            // sends to the server StandIns started on this machine.
            storeBaseUrl("https://${session.getStringExtra(ElroBex.KEY_ID)}-api.sdkhost.example")
        }
        // 2,000,000 bytes counting 0 to 255 over and over; the same length is checked on the
        // server at the end, so the whole file must arrive.
        val video = File(home.filesDir, "Sessions/pid123/2026-01-01_10-00-00/t1/smp_1.mp4")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2_000_000) { it.toByte() }) }
        // Bucket "videos" and prefix "study/t1": the file smp_1.mp4 ends up under the key
        // study/t1/smp_1.mp4 in that bucket, where the check below reads it.
        VideosCredentialsKeeper().setVideoFileCredentials(home, video.absolutePath, "study/t1", "videos")

        // An OK result carrying the session result "s1" moves the home to UploadDataFragment.
        shadowOf(home).receiveResult(session, Activity.RESULT_OK, Intent().putExtra(ElroBex.ELROBEX_SESSION_RESULT, ElroBexSessionResult("s1")))
        idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag(UploadDataFragment.TAG))
        val texts = mutableListOf<String>()
        // Records every text the status view takes, since the progress texts are gone by the time
        // the upload ends.
        home.findViewById<TextView>(R.id.update_data_tv).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { texts += s.toString() }
        })
        val end = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds of real time, running the main looper every 20 ms so results
        // posted from the upload's threads reach the screen; on time-out the loop just ends and
        // the checks below fail.
        while (!shown(home, R.id.finish_tv) && System.currentTimeMillis() < end) { Thread.sleep(20); ShadowLooper.idleMainLooper() }

        // A progress text is the uploading text, a space and a percentage, e.g. "<uploading text>
        // 42%"; on failure the message lists every text seen.
        assertTrue(texts.toString(), texts.any { it.startsWith(app.getString(R.string.uploading_data_txt) + " ") && it.endsWith("%") })
        assertEquals(app.getString(R.string.upload_successfully), text(home, R.id.update_data_tv))
        // The whole file reached the bucket: a missing file gives null and a cut-short one a
        // smaller length.
        assertEquals(2_000_000L, StandIns.server.file("videos", "study/t1/smp_1.mp4")?.length())

        home.findViewById<View>(R.id.finish_tv).performClick()
        // Finish hands off to a browser: the next started activity is an ACTION_VIEW on the
        // completion page.
        val browser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://app.prolific.com/submissions/complete?cc=COMPLETION_CODE", browser.dataString)
    }
}

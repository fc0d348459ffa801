/*
 * Opens each SDK screen, dialog and activity under Robolectric and checks that the expected views
 * are on show. The main test builds one ElroBexSessionActivity from a user-choice protocol and one
 * plain Host activity, then walks a table of Row entries. For each row it makes the fragment,
 * shows it as a dialog or puts it in the container of the activity its inSession flag picks,
 * drains the main looper, and checks the row's shown, hidden and label views. Failures are
 * gathered as text instead of thrown, so one run reports every broken screen. A second test covers
 * the info dialog's negative button and a score options sheet across host recreation.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.auth.SessionOperator
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ActionBottomSheetDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.DetailedDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.InfoDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.PLROperatorSuccessDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ScoreOptionsDialog
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.UnSupportedDeviceDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.TestActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.PLRCalibrationHelpFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.SMPCalibrationHelpFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.TestInstructionFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light.LightingFeedbackFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestPLRFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestStepFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results.FeedbackAddedFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results.FullScreenImageActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreDetailFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScorePageFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit.SmoothPursuitFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.CustomTestFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.AccuracyTabFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.InsightsDataFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.ResponseTimeTabFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph.TrendsGraphFragment
import com.elrobex.braineyecore.shared.common.PLRConditionsCheck.PLRConditionResult
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.response.Insights
import com.elrobex.braineyecore.shared.models.response.NormalRange
import com.elrobex.braineyecore.shared.models.response.Range
import com.elrobex.braineyecore.shared.models.response.ScorePoint
import com.elrobex.braineyecore.shared.models.response.ScoreType
import com.elrobex.braineyecore.shared.models.response.Trend
import com.elrobex.braineyecore.shared.models.response.TrendsResponse
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.StandIns
import java.io.File
import com.elrobex.braineyecore.shared.models.response.Unit as ScoreUnit

/**
 * Every SDK screen and dialog opened on its real layout, made by its own factory: the session
 * screens inside the real ElroBexSessionActivity (they cast their activity to it), the rest in a
 * plain AppCompatActivity with the SDK theme. Each must show a view of its layout by its id; a
 * missing layout, resource or view id fails. Some rows also name a view its layout's Group must
 * keep hidden on that screen, or a label (a view and the string its layout gives it) that a user
 * needs and no code sets.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensOnLayoutsTest {

    /** A host app's activity in the SDK theme. */
    class Host : AppCompatActivity() {
        /**
         * The SDK theme is set before super.onCreate and before any view is inflated, so the
         * layouts that rows inflate here can resolve attributes the theme defines.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.ElrobexAppTheme)
            super.onCreate(savedInstanceState)
            // Every non-dialog row is committed into R.id.container on its chosen activity, so
            // this plain host needs a view with that id, or commitNow throws.
            setContentView(FrameLayout(this).apply { id = R.id.container })
        }
    }

    /**
     * One table entry. inSession picks the session activity over Host, and shown must be visible.
     * hidden, when set, must exist but not be shown, since a null lookup throws. label pairs a
     * TextView id with the string resource its text must equal. make builds the fragment when its
     * row is reached.
     */
    private class Row(val inSession: Boolean, val shown: Int, val hidden: Int? = null, val label: Pair<Int, Int>? = null, val make: () -> Fragment)

    @Before
    fun setUp() {
        /**
         * Runs before every test, so each test starts from the same StandIns setup.
         */
        StandIns.setUp()
    }

    /** TestActivity initialises the SDK singleton and registers itself; leave none of it behind. */
    @After
    fun forgetSdkInstance() {
        // set(null, null) writes null into the static field; a null receiver is accepted only for
        // a static field, so this throws if instance stops being static.
        ElroBex::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun eachScreenAndDialogOpensOnItsLayout() {
        val app = RuntimeEnvironment.getApplication()
        // A USER_CHOICE category is what makes the session open on TestTypeFragment, which is
        // looked up by its tag below.
        val protocol = ElroBexProtocol.Builder().setSessionCategory(SessionCategory.USER_CHOICE).build()
        // Every extra is a string; the protocol and the operator are encoded to text before they
        // are put.
        val intent = Intent(app, ElroBexSessionActivity::class.java)
            .putExtra(ElroBex.KEY_PROTOCOL, protocol.encodeToString())
            .putExtra(ElroBex.KEY_SESSION_OPERATOR, SessionOperator("operator", "subject-1", "Subject").toJsonString())
            .putExtra(ElroBex.KEY_API_KEY, "test-api-key")
            .putExtra(ElroBex.KEY_ID, "testkey")
        // setup() drives the activity through create, start and resume, so its layout is inflated
        // before the looper is drained.
        val session = Robolectric.buildActivity(ElroBexSessionActivity::class.java, intent).setup().get()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Runs the work queued on the main thread during startup, such as fragment commits, before
        // any view is looked up.
        idle()
        // The session's own layout, opened on the test type screen a user-choice protocol gets.
        assertShown(session.window.decorView, R.id.main_view, "ElroBexSessionActivity")
        // The !! and requireView make a missing or viewless TestTypeFragment throw here, ending
        // the test before the table runs.
        val testType = session.supportFragmentManager.findFragmentByTag(TestTypeFragment.TAG)!!.requireView()
        assertShown(testType, R.id.health_check_view, "TestTypeFragment")
        assertLabel(testType, R.id.health_check_title_tv to R.string.be_brain_health_choose_category_title, "TestTypeFragment")
        assertLabel(testType, R.id.next_tv to R.string.next, "TestTypeFragment")

        // A small score response with one SMP score (accuracy and reaction time) and one PLR score
        // (pupil reflex), all normal. ScoreFragment takes this text, while ScoreDetailFragment and
        // ScorePageFragment take its decoded form.
        val scoreJson = """{"status":"success","melsator_scores":{"session_combined_score":{"session_normal":true},
            "smp_individual_score":{"test_id":"t1","is_available":true,"is_normal":true,"melsator_score":{
              "accuracy":{"accuracy":0.8,"lower_bound":0,"upper_bound":1,"normal_lower_bound":0.5874,"is_normal":true},
              "reaction_time":{"reaction_time_ms":300,"lower_bound":150,"upper_bound":450,"normal_upper_bound":360,"is_normal":true}}},
            "plr_individual_score":{"test_id":"t2","is_available":true,"is_normal":true,"melsator_score":{
              "pupil_reflex":{"pupil_reflex":0.7,"lower_bound":0,"upper_bound":1,"normal_lower_bound":0.5,"is_normal":true}}}}}"""
        // If the model no longer accepts this JSON, decoding fails the test before any row runs.
        val score = Json.decodeFromString(CompleteAndScoreResponse.serializer(), scoreJson)
        // The chain of !! reaches the SMP accuracy block that the ScorePageFragment row shows as
        // ACCURACY.
        val accuracy = score.melsaTorScores!!.smpIndividualScore!!.melsatorScore!!.accuracy!!
        // Every part of the trend comes from one value. For 80.0 the insights are 80.0 with range
        // 80.0 to 80.0, the normal range is 40.0 to 160.0 and the outer range is 0.0 to 160.0.
        // Each list holds one point, paired with 1.7e12.
        fun trend(type: ScoreType, unit: ScoreUnit, value: Double) = Trend(
            type, unit, Insights(value, value, Range(value, value)), mutableListOf(ScorePoint(value, 1.7e12)),
            mutableListOf(ScorePoint(value, 1.7e12)), mutableListOf(NormalRange(Range(0.5 * value, 2 * value), 0.0)), Range(0.0, 2 * value),
        )
        // Kept on its own because TrendsGraphFragment takes a single Trend and not the encoded
        // list.
        val trend = trend(ScoreType.ACCURACY, ScoreUnit.PERCENTAGE, 80.0)
        // Accuracy at 80 percent and reaction time at 300 milliseconds, encoded to the one string
        // that the tab and insights fragments all take.
        val trends = TrendsResponse(listOf(trend, trend(ScoreType.REACTION_TIME, ScoreUnit.MILLISECONDS, 300.0))).encodeToString()
        // The same URL and API key are handed to ScoreFragment and TrendsFragment.
        val url = "https://testkey-api.sdkhost.example"

        // Rows marked true run on the session activity, and the rest run on Host. Each factory is
        // a lambda, so its fragment is only built when the loop reaches that row.
        val rows = listOf(
            Row(true, R.id.textureCamera) { CalibrationFragment.newInstance(false) },
            Row(true, R.id.scroll_view, hidden = R.id.pb1) { SMPCalibrationHelpFragment.newInstance() },
            Row(true, R.id.scroll_view, hidden = R.id.pb1) { PLRCalibrationHelpFragment.newInstance() },
            Row(true, R.id.view_pager) { TestInstructionFragment.newInstance(TestType.SMP) },
            Row(true, R.id.close_or_back_iv, label = R.id.positive_button to R.string.be_pre_test_smp_continue) { PreTestSMPFragment.newInstance() },
            Row(true, R.id.close_or_back_iv) { PreTestPLRFragment.newInstance(true) },
            Row(true, R.id.body_tv) { PreTestStepFragment.newInstance(TestType.PLR, 0) },
            Row(true, R.id.circle_container) { SmoothPursuitFragment.newInstance(20, 12, 5) },
            Row(true, R.id.warning_title) { LightingFeedbackFragment.newInstance(PLRConditionResult.TOO_BRIGHT_LUX_EXCEEDS_THRESHOLD, 900f, TestType.PLR, isSMPOneTrackON = false) },
            Row(true, R.id.try_again_btn) { ServerErrorFragment.newInstance(ServerErrorType.SERVER_ERROR, TestType.SMP) },
            Row(true, R.id.bullets, hidden = R.id.plr_warning_tv) { FailureFragment.newInstance(TestType.SMP, FailureFragment.FailureType.RUNTIME_COMPLIANCE, false) },
            Row(true, R.id.test1_name_tv, label = R.id.next_test_tv to R.string.next) { SuccessFragment.newInstance(false) },
            Row(true, R.id.view_results, label = R.id.view_results to R.string.view_results) { PLROperatorSuccessDialogFragment() },
            Row(true, R.id.message) { UnSupportedDeviceDialogFragment() },
            Row(false, R.id.accuracy, hidden = R.id.what_means_tv) { ScoreFragment.newInstance(scoreJson, false, true, "Result", true, true, SessionCategory.BRAIN_HEALTH, "subject-1", "Subject", url, "test-api-key", null) },
            Row(false, R.id.view_pager) { ScoreDetailFragment.newInstance(score, 0) },
            Row(false, R.id.score_value) { ScorePageFragment.newInstance(accuracy, ScorePageFragment.ScoreType.ACCURACY, false) },
            Row(false, R.id.trends_tl) { TrendsFragment.newInstance("subject-1", url, "test-api-key") },
            Row(false, R.id.insights_fl) { AccuracyTabFragment.newInstance(trends, "subject-1") },
            Row(false, R.id.insights_fl) { ResponseTimeTabFragment.newInstance(trends, "subject-1") },
            Row(false, R.id.success_title_tv, hidden = R.id.attention_title_tv) { InsightsDataFragment.newInstance(trends, ScoreType.ACCURACY) },
            Row(false, R.id.AAChartView) { TrendsGraphFragment.newInstance(trend, "subject-1") },
            Row(false, R.id.text) { FeedbackAddedFragment.newInstance("Thanks") },
            Row(false, R.id.radio_group) { CustomTestFragment() },
            Row(false, R.id.tvMsg) { InfoDialogFragment("Title", "Message", "OK") },
            Row(false, R.id.tvMsg) { DetailedDialogFragment(R.drawable.warning, "Title", "Sub", "Next", true, true, {}, {}, {}) },
            Row(false, R.id.positive_tv) { ActionBottomSheetDialogFragment("Title", "Message", "OK") },
            Row(false, R.id.share_report_tv, hidden = R.id.comments_report_tv) { ScoreOptionsDialog(NoOptions, false) },
        )
        // mapNotNull keeps a name-and-error line only for rows that threw; a row that passes
        // yields null and drops out.
        val failures = rows.mapNotNull { row ->
            val fragment = row.make()
            // The simple class name serves as the fragment tag and as the prefix of each failure
            // line.
            val name = fragment.javaClass.simpleName
            // runCatching catches assertion errors and exceptions alike, so the rows after a
            // failing one still run.
            runCatching {
                val manager = (if (row.inSession) session else host).supportFragmentManager
                // Dialogs get their own window through show. Other fragments replace whatever the
                // previous row left in R.id.container, and commitNow applies that at once.
                if (fragment is DialogFragment) fragment.show(manager, name)
                else manager.beginTransaction().replace(R.id.container, fragment, name).commitNow()
                // show commits asynchronously, so the looper must drain before requireView can
                // return the dialog's view.
                idle()
                assertShown(fragment.requireView(), row.shown, name)
                // isShown is false when this view or any of its ancestors is not visible, which is
                // how a hidden Group member is caught.
                row.hidden?.let { assertFalse("$name: ${app.resources.getResourceEntryName(it)} hidden", fragment.requireView().findViewById<View>(it).isShown) }
                row.label?.let { assertLabel(fragment.requireView(), it, name) }
                // Reached only when every check passed; dismissing keeps dialogs from stacking up
                // on the same manager.
                if (fragment is DialogFragment) fragment.dismiss()
            }.exceptionOrNull()?.let { "$name: $it" }
        }
        // The assertion message lists every failing row, one per line.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())

        // The demo host, and the full-screen image with an image in the cache folder it reads.
        val testActivity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertShown(testActivity.window.decorView, R.id.showTrendsScreenButton, "TestActivity")
        // mkdirs creates tempImg if needed. use closes the stream, so the PNG of the 4 by 4 bitmap
        // is complete before the activity is built.
        File(app.cacheDir, "tempImg").apply { mkdirs() }.resolve("pupil_light_reflex.png").outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Built only after the write, so the image file exists when the activity starts.
        val image = Robolectric.buildActivity(FullScreenImageActivity::class.java).setup().get()
        assertShown(image.window.decorView, R.id.imgDisplay, "FullScreenImageActivity")
    }

    /**
     * The info dialog shows the negative button its caller names, and a score options sheet that is
     * showing when its host is recreated (a rotation) closes rather than crashing the host.
     */
    @Test
    fun dialogsShowTheNegativeButtonAndOutliveTheirHostsRecreation() {
        // The controller is kept, not the activity, because recreate is called on it later;
        // host.get() after that returns the new activity.
        val host = Robolectric.buildActivity(Host::class.java).setup()
        // mNegativeBtnText is passed by name because it follows the three positional texts.
        val info = InfoDialogFragment("Title", "Message", "OK", mNegativeBtnText = "Cancel")
        info.show(host.get().supportFragmentManager, InfoDialogFragment.TAG)
        idle()
        assertShown(info.requireView(), R.id.actionNegative, "InfoDialogFragment")
        assertEquals("Cancel", info.requireView().findViewById<TextView>(R.id.actionNegative).text.toString())
        info.dismiss()

        // Left showing on purpose, so it is still attached when the host is recreated.
        ScoreOptionsDialog(NoOptions, true).show(host.get().supportFragmentManager, ScoreOptionsDialog.TAG)
        idle()
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // fragments it held. A null lookup afterwards means the sheet was gone after the rebuild
        // instead of coming back.
        host.recreate()
        idle()
        assertNull(host.get().supportFragmentManager.findFragmentByTag(ScoreOptionsDialog.TAG))
    }

    /**
     * A do-nothing listener, since these tests check layouts and never click.
     */
    private object NoOptions : ScoreOptionsDialog.onEvent {
        override fun onShareIsClicked() {}
        override fun onDownloadIsClicked() {}
        override fun onCommentsIsClicked() {}
    }

    /**
     * Runs every task queued on the main looper, which fragment commits and dialog shows need
     * before their views exist.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The visibility check comes first, so a missing view fails with its id name rather than a
     * null error. After that, the text must equal the string resource exactly.
     */
    private fun assertLabel(root: View, label: Pair<Int, Int>, name: String) {
        assertShown(root, label.first, name)
        assertEquals("$name: ${root.resources.getResourceEntryName(label.first)}", root.context.getString(label.second), root.findViewById<TextView>(label.first).text.toString())
    }

    /**
     * A null view and a hidden view both fail with the id's resource entry name, such as next_tv,
     * in the message.
     */
    private fun assertShown(root: View, id: Int, name: String) {
        val view = root.findViewById<View>(id)
        assertTrue("$name: ${root.resources.getResourceEntryName(id)} on show", view != null && view.isShown)
    }
}

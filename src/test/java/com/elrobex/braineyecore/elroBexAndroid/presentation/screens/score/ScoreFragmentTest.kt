/*
 * Tests the score screen a host obtains from ElroBex.getScoreFragmentInstance for a fixed
 * complete-and-score response. setUp builds a plain HostActivity, initializes ElroBex and stores
 * the API key in ElrobexPreferences. It then puts a PDF report on the server at the bucket and
 * prefix the response names, commits the fragment into the content root and idles. The tests read
 * the metric rows, open the detail pager, and follow share and download through the report fetch,
 * the chooser, the document picker and the toasts. The server's request log shows whether the
 * report was fetched once and reused.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.api.HostActivity
import com.elrobex.braineyecore.elroBexAndroid.api.idleUntil
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsFragment
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.SdkServerStandIn
import support.StandIns
import java.io.ByteArrayOutputStream

/** A host shows the score screen for a complete-and-score response (ElroBex.getScoreFragmentInstance). */
@RunWith(RobolectricTestRunner::class)
class ScoreFragmentTest {

    private lateinit var host: HostActivity
    private lateinit var score: ScoreFragment
    /**
     * The report bytes; share and download are both expected to yield exactly these.
     */
    private val pdf = SdkServerStandIn.pdf("Session s9 report")

    /**
     * Smooth pursuit: accuracy 0.853 is above its normal lower bound of 0.5874, but reaction time
     * 420 ms is above the normal upper bound of 360 ms. Pupil reflex 0.853 is below its normal
     * lower bound of 0.9, and the session is not normal.
     */
    private val response = CompleteAndScoreResponse().deserialize(
        """{"status":"success","melsator_scores":{
            "session_combined_score":{"session_normal":false},
            "smp_individual_score":{"test_id":"t1","is_available":true,"is_normal":false,"melsator_score":{
                "accuracy":{"accuracy":0.853,"lower_bound":0.0,"upper_bound":1.0,"normal_lower_bound":0.5874,"is_normal":true},
                "reaction_time":{"reaction_time_ms":420.0,"lower_bound":150.0,"upper_bound":450.0,"normal_upper_bound":360.0,
                    "lower_bound_ms":150.0,"upper_bound_ms":450.0,"normal_upper_bound_ms":360.0,"is_normal":false}}},
            "plr_individual_score":{"test_id":"t2","is_available":true,"is_normal":false,"melsator_score":{
                "pupil_reflex":{"pupil_reflex":0.853,"lower_bound":0.0,"upper_bound":1.0,"normal_lower_bound":0.9,"is_normal":false}}}},
            "report_location":{"s3_bucket":"${SdkServerStandIn.BUCKET}","s3_prefix":"reports/s9.pdf"}}"""
    )

    @Before
    fun setUp() {
        StandIns.setUp()
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        ElroBex.getInstance().initialize("test-api-key", "testkey")
        // What the device's session stored for the SDK's downloads.
        ElrobexPreferences.getInstance(host).storeApiKey("test-api-key")
        // Stored under the bucket and s3_prefix that report_location in the response names, so the
        // score screen's fetch finds it.
        StandIns.server.put(SdkServerStandIn.BUCKET, "reports/s9.pdf", pdf)
        // The history button is hidden, the complete-session button and back icon are shown, and
        // the title is null; "Ada" is the name the card shows.
        score = ElroBex.getInstance().getScoreFragmentInstance(
            host, "subject-9", "Ada", SessionCategory.BRAIN_HEALTH, showHistoryButton = false,
            showCompleteSessionButton = true, title = null, showBackIcon = true,
            completeAndScoreResponse = response, sessionTimeStr = "2024-06-05_14-30-00"
        )
        // commitNow adds the fragment synchronously, and the idle runs whatever it posted to the
        // main looper while starting.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, score).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(id: Int) = score.requireView().findViewById<View>(id)
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun rowsShowTheResponseAndOpenTheirDetails() {
        val accuracy = row(R.id.accuracy)
        // 0.853 is 85.3 %, which a normal metric shows as 86 %.
        assertEquals("86%", text(accuracy, R.id.value)) // normal rounds up
        assertEquals("Normal", text(accuracy, R.id.result_tv))
        val responseTime = row(R.id.response_time)
        assertEquals(View.VISIBLE, responseTime.visibility)
        // Reaction time shows in whole milliseconds, with no unit in the value field.
        assertEquals("420", text(responseTime, R.id.value))
        assertEquals("Attention", text(responseTime, R.id.result_tv))
        val pupil = row(R.id.pupil_reflex)
        assertEquals("Pupil reflex", text(pupil, R.id.title))
        // The same 0.853 shows as 85 % when the metric needs attention, so the rounding direction
        // follows the metric's result.
        assertEquals("85%", text(pupil, R.id.value)) // attention rounds down
        assertEquals("Attention", text(pupil, R.id.result_tv))
        // One metric needs attention: the card says so and offers the share view.
        assertEquals("Attention", text(score.requireView(), R.id.title_tv))
        assertEquals(View.VISIBLE, row(R.id.share_view).visibility)
        // The name passed in setUp titles the card.
        assertEquals("Ada", text(score.requireView(), R.id.title))

        responseTime.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The detail screen is added to the host's own fragment manager under its class's simple
        // name.
        val detail = host.supportFragmentManager.findFragmentByTag(ScoreDetailFragment::class.java.simpleName)!!
        assertTrue(detail.isVisible)
        // Tapping the response-time row opens the pager at index 1.
        assertEquals(1, detail.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }

    @Test
    fun shareAndDownloadFetchTheReportAndTrendsOpens() {
        // The share icon first opens the options menu that holds the share and download options.
        row(R.id.share_iv).performClick()
        assertEquals(View.VISIBLE, row(R.id.options_menu).visibility)
        row(R.id.share_option).performClick()
        // Sharing waits on the report fetch, so the looper is idled until the chooser starts.
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION") val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared URI resolves through the host's content resolver to exactly the stored PDF
        // bytes.
        assertArrayEquals(pdf, host.contentResolver.openInputStream(shared)!!.readBytes())

        // Download: the report (already fetched) goes where the user picks.
        row(R.id.share_iv).performClick()
        row(R.id.download_option).performClick()
        // Download asks for a target document through ACTION_CREATE_DOCUMENT, started for result.
        val pick = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.intent.action)
        val target = Uri.parse("content://documents/report.pdf")
        val written = ByteArrayOutputStream()
        // Bytes written to the picked URI land in this buffer.
        shadowOf(host.contentResolver).registerOutputStream(target, written)
        // Handing back RESULT_OK with the picked URI triggers the write, which has finished by the
        // next check.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(target))
        assertArrayEquals(pdf, written.toByteArray())
        assertEquals("File downloaded successfully", ShadowToast.getTextOfLatestToast())
        // One download request in all: the file fetched for sharing also serves the download.
        assertEquals(1, StandIns.server.requests.count { it == "GET S3/download/report" })

        row(R.id.trends_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The trends icon adds TrendsFragment to the host's manager under its class's simple name.
        assertTrue(host.supportFragmentManager.findFragmentByTag(TrendsFragment::class.java.simpleName)!!.isAdded)
    }

    @Test
    fun missingReportShowsTheDownloadError() {
        // The server is reset before the share, and the tap must then end in the download-error
        // toast with no chooser started.
        StandIns.server.reset()
        row(R.id.share_iv).performClick()
        row(R.id.share_option).performClick()
        // Waits up to 30 s, stepping 500 ms at a time, for any toast.
        idleUntil(timeoutMs = 30000, advanceMs = 500) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The report could not be downloaded.", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}

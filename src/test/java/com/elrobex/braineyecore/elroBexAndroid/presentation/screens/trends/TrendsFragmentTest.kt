/*
 * Tests the trends screen a host obtains from ElroBex.getTrendsFragmentInstance, against scored
 * sessions the test first creates on the server through direct HTTP calls. scoreSession runs a
 * session through creation, test creation, landmark upload, analysis and scoring, so the server
 * holds scores before show commits the fragment. The trends screen fetches its data once through
 * trends/calculate and builds the Accuracy and Response time tabs as child fragments. Each tab
 * holds an insights view and a chart as its own children, which child finds only once they are
 * added and inflated. A failed fetch shows an error overlay in fragment_container, and its
 * try-again button fetches again.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.api.HostActivity
import com.elrobex.braineyecore.elroBexAndroid.api.idleUntil
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph.TrendsGraphFragment
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.SdkServerStandIn
import support.StandIns
import java.util.TimeZone

/** A host shows a subject's trends (ElroBex.getTrendsFragmentInstance) from the server's scored sessions. */
@RunWith(RobolectricTestRunner::class)
class TrendsFragmentTest {

    private lateinit var host: HostActivity

    @Before
    fun setUp() {
        StandIns.setUp()
        StandIns.online()
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        ElroBex.getInstance().initialize("test-api-key", "testkey")
    }

    /** Scores one session of [subject] with one test of [type] on the server from landmark lines ("," = a missing field). */
    private fun scoreSession(subject: String, vararg lines: String, type: String = "SMP") {
        val client = OkHttpClient()
        // Posts JSON with the API key as the Authorization header and returns the parsed reply;
        // execute blocks the calling thread until the server answers.
        fun post(path: String, body: String): JsonObject = client.newCall(
            Request.Builder().url("https://testkey-api.sdkhost.example/$path").header("Authorization", "test-api-key")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val session = post("apprequest/createsession", """{"subject_id":"$subject"}""")["session_id"].asString
        val test = post("apprequest/createtest", """{"session_id":"$session","test_type":"$type"}""")
        // The test's upload prefix comes from s3_metadata.test_data_upload in the createtest
        // reply.
        val prefix = test.getAsJsonObject("s3_metadata").getAsJsonObject("test_data_upload")["s3_prefix"].asString
        // The file is always named smp_landmarks.csv, even for type PLR, and has an "x,y" header
        // before the given lines.
        StandIns.server.put(SdkServerStandIn.BUCKET, "$prefix/smp_landmarks.csv", ("x,y\n" + lines.joinToString("\n")).toByteArray())
        // Analysis runs on the uploaded landmarks, then the session is completed and scored.
        post("gat/v2/analysis/generate", """{"test_id":"${test["test_id"].asString}"}""")
        post("scorer/completesessionandscore", """{"session_id":"$session"}""")
    }

    private fun show(subject: String): TrendsFragment {
        val trends = ElroBex.getInstance().getTrendsFragmentInstance(subject)
        // Added synchronously into the content root under the tag "TrendsFragment".
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, trends, "TrendsFragment").commitNow()
        return trends
    }

    /**
     * Returns the first child of type T that is added and has a view, so a fragment still being
     * created counts as absent.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded && it.view != null }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun trendsShowTabsChartAndInsights() {
        scoreSession("subject-t1", "1,2", "3,4", "5,", "7,8") // accuracy 75 %, response 225 ms
        scoreSession("subject-t1", "1,2", "3,4", "5,6", "7,8") // accuracy 100 %, response 150 ms
        val trends = show("subject-t1")
        idleUntil { trends.child<AccuracyTabFragment>()?.child<TrendsGraphFragment>() != null }
        // Both tabs are filled from a single trends/calculate request.
        assertEquals(1, StandIns.server.requests.count { it == "POST trends/calculate" })

        val tabs = trends.requireView().findViewById<TabLayout>(R.id.trends_tl)
        assertEquals(listOf("Accuracy", "Response time"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val accuracy = trends.child<AccuracyTabFragment>()!!
        val insights = accuracy.child<InsightsDataFragment>()!!
        // Latest is 100; the average of 75 and 100 is 87.5, shown as 87; the range runs from the
        // lowest score to the highest.
        assertEquals(listOf("100", "87", "75-100"), listOf(insights.text(R.id.latest_value_tv), insights.text(R.id.average_value_tv), insights.text(R.id.range_value_tv)))
        assertEquals("%", insights.text(R.id.latest_unit_tv))
        // The dash view stays hidden while the tab has a score.
        assertEquals(View.GONE, insights.requireView().findViewById<View>(R.id.latest_dash_tv).visibility)

        val chart = accuracy.child<TrendsGraphFragment>()!!.requireView().findViewById<AAChartView>(R.id.AAChartView).chartOptions!!
        val series = chart.series!!.map { it as AASeriesElement }
        assertEquals(listOf("Trend Line", "Score Points"), series.take(2).map { it.name })
        // The first point's x is a fixed millisecond instant plus the default time zone's offset
        // at that instant. The second session lies exactly one day, 86 400 000 ms, later.
        val day1 = 1_700_000_000_000L.let { it + TimeZone.getDefault().getOffset(it) }
        // Each score point is an [x, y] pair.
        val points = series[1].data!!.map { (it as Array<*>).toList() }
        assertEquals(listOf(listOf(day1, 75.0), listOf(day1 + 86_400_000L, 100.0)), points)
        // Normal range band: the score's normal bounds (58.74-100 %) across the padded span.
        val band = series[2].data!!.map { (it as Array<*>).drop(1) }
        assertEquals(listOf(listOf(58.74, 100.0), listOf(58.74, 100.0)), band)
        // The y axis runs from 50 to 100, below the band's lower edge of 58.74 and the lowest
        // score of 75.
        assertEquals(listOf(50, 100), listOf(chart.yAxis!!.min, chart.yAxis!!.max))

        tabs.getTabAt(1)!!.select()
        // After the second tab is selected, the test waits for its insights view to appear.
        idleUntil { trends.child<ResponseTimeTabFragment>()?.child<InsightsDataFragment>() != null }
        val responseTime = trends.child<ResponseTimeTabFragment>()!!.child<InsightsDataFragment>()!!
        // Response times are 225 and 150 ms: latest 150, average 187.5 shown as 187, range
        // 150-225.
        assertEquals(listOf("150", "187", "150-225"), listOf(responseTime.text(R.id.latest_value_tv), responseTime.text(R.id.average_value_tv), responseTime.text(R.id.range_value_tv)))
    }

    @Test
    fun trendsWithoutTheTabsScoreShowDashes() {
        scoreSession("subject-t3", "1,2", "3,4", type = "PLR") // pupil reflex only
        val trends = show("subject-t3")
        idleUntil { trends.child<AccuracyTabFragment>()?.child<InsightsDataFragment>() != null }
        val insights = trends.child<AccuracyTabFragment>()!!.child<InsightsDataFragment>()!!
        // A subject with only a pupil-reflex test has no accuracy score, so the latest value shows
        // as a dash.
        assertEquals(View.VISIBLE, insights.requireView().findViewById<View>(R.id.latest_dash_tv).visibility)
    }

    @Test
    fun httpErrorShowsTheErrorOverlayAndTryAgainFetchesAgain() {
        scoreSession("subject-t2", "1,2", "3,4")
        // Only the next trends/calculate call fails, with 500; the retry succeeds.
        StandIns.server.failNext("trends/calculate", 500)
        val trends = show("subject-t2")
        // The error screen is a child of the trends fragment under the tag ServerErrorFragment.
        idleUntil { trends.childFragmentManager.findFragmentByTag("ServerErrorFragment")?.isVisible == true }
        val error = trends.childFragmentManager.findFragmentByTag("ServerErrorFragment")!!
        // fragment_container holds the error overlay and is visible while the error is up.
        assertEquals(View.VISIBLE, trends.requireView().findViewById<View>(R.id.fragment_container).visibility)
        assertEquals("Something went wrong", error.text(R.id.title))

        error.requireView().findViewById<View>(R.id.try_again_btn).performClick()
        idleUntil { trends.child<AccuracyTabFragment>()?.child<TrendsGraphFragment>() != null }
        // After a successful retry the overlay container is gone again.
        assertEquals(View.GONE, trends.requireView().findViewById<View>(R.id.fragment_container).visibility)
        // Two calculate requests: the failed one and the retry.
        assertEquals(2, StandIns.server.requests.count { it == "POST trends/calculate" })
    }
}

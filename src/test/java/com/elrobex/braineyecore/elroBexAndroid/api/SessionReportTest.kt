/*
 * Checks the report download against the test server. A stored PDF arrives as a renamed local
 * file, while a malformed session time or a missing report ends in onError. Each case also counts
 * the download requests it makes.
 */
package com.elrobex.braineyecore.elroBexAndroid.api

import com.elrobex.braineyecore.elroBexAndroid.api.results.GetSessionReportCallback
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.SdkServerStandIn
import support.StandIns
import java.io.File

/** A host asks for a session's PDF report through ElroBex.getSessionReport. */
@RunWith(RobolectricTestRunner::class)
class SessionReportTest {

    private lateinit var host: HostActivity

    @Before
    fun setUp() {
        StandIns.setUp()
        // Built without extras, so this host registers no session callback.
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        ElroBex.getInstance().initialize("test-api-key", "testkey")
        // What the device's earlier session stored for the SDK's downloads.
        ElrobexPreferences.getInstance(host).storeApiKey("test-api-key")
    }

    @Test
    fun reportArrivesWithTheBytesTheServerHolds() {
        val pdf = SdkServerStandIn.pdf("Session s1 report")
        StandIns.server.put(SdkServerStandIn.BUCKET, "reports/s1.pdf", pdf)
        val callback = ReportCallback()

        ElroBex.getInstance().getSessionReport(host, SdkServerStandIn.BUCKET, "reports/s1.pdf", "2024-06-05_14-30-00", callback)
        // Waits for either outcome, so a failure shows as a wrong assertion rather than a timeout.
        idleUntil { callback.file != null || callback.errors.isNotEmpty() }

        assertEquals(emptyList<String?>(), callback.errors)
        // The name comes from the session time, reformatted, not from the S3 key.
        assertEquals("Clinical Report 05 Jun 2024 14:30.pdf", callback.file!!.name)
        assertArrayEquals(pdf, callback.file!!.readBytes())
    }

    @Test
    fun failingDownloadsEndInAnError() {
        // A session time not in the session-folder format fails at once.
        val badTime = ReportCallback()
        ElroBex.getInstance().getSessionReport(host, SdkServerStandIn.BUCKET, "reports/s2.pdf", "5 June 2024", badTime)
        // The error arrives synchronously, before any request is sent.
        assertEquals(1, badTime.errors.size)
        assertEquals(0, downloads())

        // A report the server doesn't hold: the first try and four retries 5 s apart, then the error.
        val missing = ReportCallback()
        ElroBex.getInstance().getSessionReport(host, SdkServerStandIn.BUCKET, "reports/s2.pdf", "2024-06-05_14-30-00", missing)
        // Each round moves the looper clock 500 ms, so each 5 s retry delay elapses in about ten
        // rounds.
        idleUntil(timeoutMs = 30000, advanceMs = 500) { missing.errors.isNotEmpty() }
        assertEquals(listOf("Download Time Out"), missing.errors)
        // Five requests: one first try plus four retries.
        assertEquals(5, downloads())
        assertNull(missing.file)
    }

    private fun downloads() = StandIns.server.requests.count { it == "GET S3/download/report" }
}

/** What a host's report callback received. */
class ReportCallback : GetSessionReportCallback {
    var file: File? = null
    /**
     * Keeps every onError call, so a repeated error would show in the list's size.
     */
    val errors = ArrayList<String?>()
    override fun onReportAvailable(file: File) { this.file = file }
    override fun onError(error: String?) { errors.add(error) }
}

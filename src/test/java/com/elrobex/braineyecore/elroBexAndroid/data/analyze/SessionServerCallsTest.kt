/*
 * Drives a session's server calls in order against the server that StandIns.setUp() returns, then
 * checks the HTTP error each caller hands back. Each SDK caller is wrapped by a small helper that
 * turns its listener into a Done callback. answer() keeps the reply in an AtomicReference, and
 * await() polls it while running the main looper, so asynchronous replies become plain return
 * values. The first test feeds each reply's ids and S3 location into the next call, so its calls
 * must run in this order. The second arms refusals with failNext before each call and reads back
 * the code and body.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import android.os.Build
import android.os.Looper
import com.elrobex.braineyecore.elroBexAndroid.auth.VideosCredentialsKeeper
import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.AnalysisResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CompleteTestResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateSessionResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateTestResponse
import com.elrobex.braineyecore.elroBexAndroid.data.trends.GetTrendsAPICallerImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PDFS3Downloader
import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.response.ScoreType
import com.elrobex.braineyecore.shared.models.response.TrendsResponse
import com.elrobex.braineyecore.shared.models.tests.TestFiles
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.SdkServerStandIn
import support.StandIns
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/**
 * Shape of every caller's reply: body, HTTP code and error text. call() expects a body with 200,
 * and failure() expects a null body with a code.
 */
private typealias Done<T> = (T?, Int?, String?) -> Unit

/**
 * The session's server calls as ElroBexSessionActivity makes them, one after the other against the
 * stand-in server: create session → create test → upload the test folder → analyze → complete test
 * → complete and score → trends → report download; and the error each caller reports for an HTTP
 * error.
 */
@RunWith(RobolectricTestRunner::class)
class SessionServerCallsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in every setUp from StandIns.setUp(); failNext, put, file and requests all act on this
     * instance.
     */
    private lateinit var server: SdkServerStandIn

    @Before
    fun setUp() {
        // Runs first, before the key and base URL are stored; each helper passes those same values
        // as API_KEY and URL.
        server = StandIns.setUp()
        // What the session activity stores at its start; the file calls are authorised with it.
        ElrobexPreferences.getInstance(app).apply { storeApiKey(API_KEY); storeBaseUrl(URL) }
    }

    @Test
    fun aSessionGoesFromCreationToItsReport() {
        // call() fails unless the reply is 200 with a body, and the !! also fails the test if the
        // session id is absent.
        val sessionId = call(::createSession).sessionId!!
        val test = call<CreateTestResponse> { createTest(sessionId, it) }
        val testId = test.testId!!
        // Bucket and prefix come from the created test's upload metadata; the upload and the file
        // checks below use exactly this location.
        val bucket = test.s3Metadata!!.test_data_upload!!.s3_bucket!!
        val prefix = test.s3Metadata!!.test_data_upload!!.s3_prefix!!

        // The test folder as the engine writes it: 3 of the 4 landmark lines hold every field.
        val folder = testFolder(testId)
        // Four data rows under the header, one of them ("5,") missing its y value; the 0.75
        // asserted after analyze and the 75.0 trend point are that 3-of-4 share.
        val landmarks = File(folder, "smp_1_landmarks.csv").apply { writeText("x,y\n1,2\n3,4\n5,\n7,8\n") }
        val video = File(folder, "smp_1.mp4").apply { writeBytes(byteArrayOf(0, 1, 2)) }
        File(folder, "clinical_raw").mkdirs(); File(folder, "clinical_raw/frame.csv").writeText("a\n1\n")
        // upload() returns only once the listener has answered; true means every file it sent
        // reached the server.
        assertTrue(upload(folder, bucket, prefix))
        // The landmarks arrive unchanged, the incomplete row included, and the local copy is then
        // gone.
        assertEquals("x,y\n1,2\n3,4\n5,\n7,8\n", server.file(bucket, "$prefix/smp_1_landmarks.csv")!!.readText())
        assertFalse(landmarks.exists())
        // The video and the raw frames are left to the upload workers, with the test's S3 location.
        assertTrue(video.exists())
        // frame.csv is not on the server under the prefix, so this upload did not send the raw
        // frames.
        assertNull(server.file(bucket, "$prefix/frame.csv"))
        // The keeper maps the video's path to the prefix, a literal "$" and then the bucket: with
        // prefix p and bucket b the string is "p$b".
        assertEquals("$prefix$$bucket", VideosCredentialsKeeper().getVideoFileCredentials(app, video.absolutePath))

        // Analysis gets the uploaded folder and the same S3 metadata that createTest returned.
        val analysis = call<AnalysisResponse> { analyze(folder, sessionId, testId, test.s3Metadata!!, it) }
        assertTrue(analysis.isGoodTest())
        assertEquals(0.75, analysis.melsaTorScore!!.accuracy!!.accuracy!!, 1e-9)

        // Completing the test with the stored key must echo back the test id created above.
        assertEquals(testId, call<CompleteTestResponse> { completeTest(sessionId, testId, API_KEY, it) }.testId)

        // Session scoring must return the SMP score under the same test id, with the same accuracy
        // as the analysis.
        val scored = call<CompleteAndScoreResponse> { completeAndScore(sessionId, it) }
        val smp = scored.melsaTorScores!!.smpIndividualScore!!
        assertEquals(testId, smp.testId)
        assertEquals(0.75, smp.melsatorScore!!.accuracy!!.accuracy!!, 1e-9)

        // single() fails unless there is exactly one accuracy trend holding exactly one point.
        val trend = call(::trends).trends.single { it.scoreType == ScoreType.ACCURACY }.scorePoints.single()
        assertEquals(75.0, trend.value, 1e-9) // as a percentage
        // Sent in epoch seconds, handed on in milliseconds.
        assertTrue(trend.timestamp in 1e12..1e14)

        // The report's prefix and bucket from the scoring reply are where the downloader fetches
        // the PDF.
        val report = scored.reportLocation!!
        // The adapter reports 200 together with the file. On an error or time-out the file is
        // null, and call() fails at its !!.
        val pdf = call<File> { done -> downloadReport(report.s3_prefix!!, report.s3_bucket!!) { file, _ -> done(file, 200, null) } }
        // The name is built from the session timestamp string that downloadReport hands to
        // downloadPDF.
        assertEquals("Clinical Report 14 Dec 2026 10:00.pdf", pdf.name)
        // ISO_8859_1 maps every byte to one char, so the binary PDF reads without decoding errors;
        // the check also requires the session id inside it.
        assertTrue(pdf.readText(Charsets.ISO_8859_1).let { it.startsWith("%PDF") && it.contains(sessionId) })
    }

    @Test
    fun eachCallerReportsTheServersHttpError() {
        // Each failNext refuses the next request to that path with the given code, so each caller
        // below meets one refusal.
        server.failNext("apprequest/createsession", 401)
        assertEquals(401, failure(::createSession).first)
        server.failNext("apprequest/createtest", 500)
        assertEquals(500, failure<CreateTestResponse> { createTest("s1", it) }.first)
        server.failNext("gat/v2/analysis/generate", 500)
        // An empty TestS3MetaData and a fresh folder are enough here, since only the refusal's
        // code is checked.
        assertEquals(500, failure<AnalysisResponse> { analyze(testFolder("t1"), "s1", "t1", TestS3MetaData(), it) }.first)
        // A wrong API key is refused by the server itself; the error body is handed on.
        assertEquals(401 to """{"status":"error","message":"HTTP 401"}""", failure<CompleteTestResponse> { completeTest("s1", "t1", "wrong-key", it) })
        server.failNext("scorer/completesessionandscore", 500)
        assertEquals(500 to """{"status":"error","message":"HTTP 500"}""", failure<CompleteAndScoreResponse> { completeAndScore("s1", it) })
        server.failNext("trends/calculate", 401)
        assertEquals(401, failure(::trends).first)

        // A refused file stays on the device and the upload reports failure.
        server.failNext("S3/upload", 500)
        val folder = testFolder("t2")
        val kept = File(folder, "smp_2_landmarks.csv").apply { writeText("x\n1\n") }
        // The folder holds a single file, so its refusal alone makes upload() return false.
        assertFalse(upload(folder, SdkServerStandIn.BUCKET, "p"))
        assertTrue(kept.exists())

        // The report download is retried every 5 s; the fifth refusal is reported as a time-out.
        server.failNext("S3/download/report", 500, times = 5)
        // The report exists on the server, so only the five armed refusals keep the download from
        // succeeding.
        server.put(SdkServerStandIn.BUCKET, "reports/r.pdf", SdkServerStandIn.pdf("r"))
        val error = AtomicReference<String>()
        // The callback stores the error text in an AtomicReference, which await polls.
        downloadReport("reports/r.pdf", SdkServerStandIn.BUCKET) { _, timeOut -> error.set(timeOut) }
        // With this step, each await round advances the main looper's clock by 5 s, so the retry
        // delays pass without waiting in real time.
        assertEquals("time out", await(step = Duration.ofSeconds(5)) { error.get() })
        // Five GET requests have been made by the time the time-out is reported.
        assertEquals(5, server.requests.count { it == "GET S3/download/report" })
    }

    /**
     * Wraps the session-creation caller and hands its listener's three values straight to done.
     */
    private fun createSession(done: Done<CreateSessionResponse>) =
        CreateSessionAPICallerImpl().callCreateSessionAPI(URL, NOW, "regular", APP, SUBJECT, "", "1.0", "android", "brand", "model",
            Build.VERSION.RELEASE, false, API_KEY, object : OnStartSessionResponse {
                override fun onStartSessionResponse(createSessionResponse: CreateSessionResponse?, httpStatusCode: Int?, error: String?) =
                    done(createSessionResponse, httpStatusCode, error)
            })

    private fun createTest(sessionId: String, done: Done<CreateTestResponse>) =
        CreateTestAPICallerImpl().callCreateTestAPI(URL, NOW, "SMP", sessionId, APP, SUBJECT, null, "1.0", "android", "brand",
            "model", Build.VERSION.RELEASE, API_KEY, object : OnCreateTestResponse {
                override fun onCreateTestResponse(createTestResponse: CreateTestResponse?, httpStatusCode: Int?, error: String?) =
                    done(createTestResponse, httpStatusCode, error)
            })

    /**
     * Returns only once the listener has set a value. onError counts as false, so every failure
     * reason gives the same result.
     */
    private fun upload(folder: File, bucket: String, prefix: String): Boolean {
        val result = AtomicReference<Boolean>()
        TestS3Uploader().uploadTestFolder(app, folder.absolutePath, bucketName = bucket, mainUrl = URL, baseS3Path = prefix,
            listener = object : TestS3Uploader.OnS3UploadResult {
                override fun onResult(allFilesUploadedSuccessfully: Boolean) = result.set(allFilesUploadedSuccessfully)
                override fun onError(errorFailedReason: S3UploadFailedReason) = result.set(false)
            })
        return await { result.get() }
    }

    /**
     * The caller is built with the app's files directory. TestFiles names the landmark file
     * written in the first test and a protocol file named after the test id.
     */
    private fun analyze(folder: File, sessionId: String, testId: String, s3: TestS3MetaData, done: Done<AnalysisResponse>) =
        AnalyzeAPICallerImpl(app.filesDir.absolutePath).callAnalyzeAPI(app, folder.absolutePath, URL, testId, sessionId, "SMP", NOW,
            TestFiles("smp_1_landmarks.csv", "${testId}_smp_protocol.csv"), s3, APP, SUBJECT, "1.0", "android", "brand", "model",
            Build.VERSION.RELEASE, 1990, Gender.FEMALE, API_KEY, object : OnAnalisisResponse {
                override fun onAnalysisResponse(analysisResponse: AnalysisResponse?, httpStatusCode: Int?, error: String?) =
                    done(analysisResponse, httpStatusCode, error)
            })

    private fun completeTest(sessionId: String, testId: String, key: String, done: Done<CompleteTestResponse>) =
        CompleteTestAPICallerImpl().callCompleteTest(URL, SUBJECT, "", "SMP", NOW, sessionId, "completed", testId, APP, "1.0",
            "android", "brand", "model", Build.VERSION.RELEASE, null, key, object : OnCompleteTestResponse {
                override fun onCompleteTestResponse(completeTestResponse: CompleteTestResponse?, httpsStatusCode: Int?, error: String?) =
                    done(completeTestResponse, httpsStatusCode, error)
            })

    /**
     * This caller and the trends caller take a Done directly, so no listener adapter is needed.
     */
    private fun completeAndScore(sessionId: String, done: Done<CompleteAndScoreResponse>) =
        CompleteAndScoreAPICallerImpl().callCompleteAndScoreAPI(URL, NOW, sessionId, null, APP, SUBJECT, "1.0", "android", "brand",
            "model", Build.VERSION.RELEASE, API_KEY, done)

    private fun trends(done: Done<TrendsResponse>) = GetTrendsAPICallerImpl().callGetTrendsAPI(URL, APP, SUBJECT, "1.0", "android", API_KEY, done)

    /** As ElroBex.getSessionReport asks for it; done gets the file, or "time out"/the error. */
    private fun downloadReport(prefix: String, bucket: String, done: (File?, String?) -> Unit) =
        PDFS3Downloader().downloadPDF(app, URL, prefix, bucket, "2026-12-14_10-00-00", object : PDFS3Downloader.Listener {
            override fun onError(error: String) = done(null, error)
            override fun onPDFReady(file: File) = done(file, null)
            override fun onTimeOut() = done(null, "time out")
        })

    /**
     * mkdirs creates every missing parent; the timestamp segment matches the one downloadReport
     * passes.
     */
    private fun testFolder(testId: String) = File(app.filesDir, "Sessions/$SUBJECT/2026-12-14_10-00-00/$testId").apply { mkdirs() }

    /**
     * The reply may arrive on another thread, hence the AtomicReference. The reference stays null
     * until the callback runs, so await keeps polling until then.
     */
    private fun <T> answer(start: (Done<T>) -> Unit): Triple<T?, Int?, String?> {
        val result = AtomicReference<Triple<T?, Int?, String?>>()
        start { body, code, error -> result.set(Triple(body, code, error)) }
        return await { result.get() }
    }

    /** The body of a successful call (code 200). */
    private fun <T> call(start: (Done<T>) -> Unit): T = answer(start).let { assertEquals(200, it.second); it.first!! }

    /** The HTTP code and error text of a failed call (no body). */
    private fun <T> failure(start: (Done<T>) -> Unit): Pair<Int?, String?> =
        answer(start).let { assertNull(it.first); it.second to it.third }

    /** Waits up to 10 s for a value, running the main looper (advanced by [step]) in between. */
    private fun <T> await(step: Duration = Duration.ZERO, value: () -> T?): T {
        // The 10 s limit is wall-clock time, not looper time, so even a 5 s step gets many rounds.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by step and runs the tasks that are then due; with
            // ZERO, only tasks already due run.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            // A null value means no answer yet. False, or any other non-null value, ends the wait.
            value()?.let { return it }
            // Gives background threads time to deliver their replies between rounds.
            Thread.sleep(10)
        }
        throw AssertionError("no answer within 10 s")
    }

    private companion object {
        /**
         * This is also the key stored in setUp; completeTest with any other key is refused with
         * 401.
         */
        const val API_KEY = "test-api-key"
        const val URL = "https://testkey-api.sdkhost.example"
        const val APP = "data miner"
        const val SUBJECT = "subject-1"
        const val NOW = "2026-12-14T10:00:00"
    }
}

/*
 * STAND-IN for the SDK's server (https://<keyId>-api.sdkhost.example), which can't be had here.
 * A small working replacement of the endpoints in data/analyze/ResultSessionGatewayServices.kt:
 * sessions and tests are kept in memory, files are stored in a folder, presigned URLs point back
 * at this server and reports are served from what was stored. Analysis and scores are a plain
 * stand-in computed from the files uploaded for each test (their data lines), not fixed answers.
 * It serves HTTPS on 127.0.0.1:443 with the certificate made by build/standin-tls.sh; the JVM's
 * hosts file (same script) maps the API host names and the reachability probes here.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class SdkServerStandIn(
    private val apiKey: String = "test-api-key",
    val storage: File
) : Dispatcher() {

    private class Session(val id: String, val subjectId: String?, val tests: MutableList<Test> = CopyOnWriteArrayList())

    private class Test(val id: String, val type: String, val bucket: String, val prefix: String) {
        var analysis: JsonObject? = null
        var completed = false
    }

    private val server = MockWebServer()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val tests = ConcurrentHashMap<String, Test>()
    private val scoredSessions = CopyOnWriteArrayList<Pair<String?, JsonObject>>()
    private val failures = ConcurrentHashMap<String, MutableList<Int>>()

    /** Each request as "METHOD path", in the order received. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    /** Forgets every session, test, stored file, planned failure and logged request. */
    fun reset() {
        listOf(sessions, tests, failures).forEach { it.clear() }
        scoredSessions.clear()
        requests.clear()
        storage.deleteRecursively()
    }

    /** Answers the next [times] requests to [path] (e.g. "apprequest/createtest") with HTTP [code]. */
    fun failNext(path: String, code: Int, times: Int = 1) {
        failures.getOrPut(path) { CopyOnWriteArrayList() }.addAll(List(times) { code })
    }

    /** The stored file for [bucket]/[key], or null. */
    fun file(bucket: String, key: String): File? = File(storage, "$bucket/$key").takeIf { it.isFile }

    /** Stores [bytes] as [bucket]/[key], as an upload would. */
    fun put(bucket: String, key: String, bytes: ByteArray) {
        File(storage, "$bucket/$key").apply { parentFile?.mkdirs() }.writeBytes(bytes)
    }

    /**
     * Serves on 443. A server left running by another Robolectric sandbox of this JVM (its own copy
     * of these classes) is stopped first: the port has one owner, kept in the system properties.
     */
    fun start(): SdkServerStandIn {
        (System.getProperties()[RUNNING] as? java.io.Closeable)?.let { try { it.close() } catch (e: java.io.IOException) { } }
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("standin.keystore")).use { keyStore.load(it, PASSWORD) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, PASSWORD) }.keyManagers
        val tls = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        server.useHttps(tls.socketFactory, false)
        server.dispatcher = this
        server.start(InetAddress.getByName("localhost"), 443)
        System.getProperties()[RUNNING] = server
        return this
    }

    /** Stops serving; the port is free again even when MockWebServer gives up waiting for its queue. */
    override fun shutdown() {
        try { server.shutdown() } catch (e: java.io.IOException) { }
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.trimStart('/')
        requests.add("${request.method} $path")
        failures[path]?.let { codes -> codes.removeFirstOrNull()?.let { return status(it) } }
        // The reachability probes, told apart by the host they asked for (the URL names this server).
        if (request.getHeader("Host")?.startsWith("www.") == true) return MockResponse().setBody("ok")
        if (path == "S3/object") return storeObject(url.queryParameter("bucket")!!, url.queryParameter("key")!!, request)
        if (request.getHeader("Authorization") != apiKey) return status(401)
        val body = request.body.readUtf8()
        val json = if (body.startsWith("{")) JsonParser.parseString(body).asJsonObject else JsonObject()
        return when (path) {
            "apprequest/createsession" -> createSession(json)
            "apprequest/createtest" -> createTest(json)
            "apprequest/completetest" -> completeTest(json)
            "gat/v2/analysis/generate" -> analyze(json)
            "scorer/completesessionandscore" -> completeAndScore(json)
            "trends/calculate" -> trends(json)
            "S3/presignedurl" -> ok(JsonObject().apply {
                // The URL carries no signature or expiry, and any upload to it is accepted, while
                // an Amazon S3 presigned URL is refused once it has expired or when its signature
                // does not match.
                addProperty("presigned_url", "${url.scheme}://${url.host}/S3/object?bucket=${json.str("bucket")}&key=${json.str("key")}")
            })
            "S3/upload" -> storeObject(url.queryParameter("bucket")!!, url.queryParameter("objectKey")!!, request, body)
            "S3/download/report" -> file(url.queryParameter("bucket")!!, url.queryParameter("objectKey")!!)
                ?.let { MockResponse().setHeader("Content-Type", "application/pdf").setBody(okio.Buffer().write(it.readBytes())) }
                ?: status(404)
            else -> status(404)
        }
    }

    private fun storeObject(bucket: String, key: String, request: RecordedRequest, read: String? = null): MockResponse {
        put(bucket, key, read?.toByteArray() ?: request.body.readByteArray())
        // Answers 200 with no ETag header, unlike Amazon S3, whose object PUT returns the stored
        // object's ETag.
        return MockResponse()
    }

    private fun createSession(json: JsonObject): MockResponse {
        val session = Session(UUID.randomUUID().toString(), json.str("subject_id"))
        sessions[session.id] = session
        return ok(JsonObject().apply { addProperty("status", "success"); addProperty("session_id", session.id) })
    }

    private fun createTest(json: JsonObject): MockResponse {
        val session = sessions[json.str("session_id")] ?: return status(400)
        val id = UUID.randomUUID().toString()
        val test = Test(id, json.str("test_type") ?: "", BUCKET, "sessions/${session.id}/$id")
        session.tests.add(test)
        tests[id] = test
        return ok(JsonObject().apply {
            addProperty("status", "success")
            addProperty("test_id", id)
            add("s3_metadata", JsonObject().apply {
                add("test_data_upload", JsonObject().apply {
                    addProperty("s3_bucket", test.bucket)
                    addProperty("s3_prefix", test.prefix)
                })
            })
        })
    }

    private fun completeTest(json: JsonObject): MockResponse {
        val test = tests[json.str("test_id")] ?: return status(400)
        test.completed = true
        return ok(JsonObject().apply { addProperty("status", "success"); addProperty("test_id", test.id) })
    }

    /**
     * Scores a test from the data lines (all but each file's first line) of the CSV files uploaded
     * under its prefix: the share of lines with no empty field is the accuracy (SMP) or the pupil
     * reflex (PLR). No lines at all is a bad test.
     */
    private fun analyze(json: JsonObject): MockResponse {
        val test = tests[json.str("test_id")] ?: return status(400)
        val lines = File(storage, "${test.bucket}/${test.prefix}").walkTopDown()
            .filter { it.isFile && it.name.endsWith(".csv") }
            .flatMap { it.readLines().drop(1).filter(String::isNotBlank) }.toList()
        val share = if (lines.isEmpty()) 0.0 else lines.count { line -> line.split(',').none { it.isBlank() } }.toDouble() / lines.size
        val good = lines.isNotEmpty()
        val score = JsonObject()
        if (test.type.equals("PLR", true)) {
            score.add("pupil_reflex", range(share, "pupil_reflex", 0.0, 1.0, normalLower = 0.5))
        } else {
            score.add("accuracy", range(share, "accuracy", 0.0, 1.0, normalLower = 0.5874))
            score.add("reaction_time", range(450.0 - 300.0 * share, "reaction_time_ms", 150.0, 450.0, normalUpper = 360.0).apply {
                // The reaction time's bounds come in ms too (the score detail page reads those).
                listOf("lower_bound", "upper_bound", "normal_upper_bound").forEach { add("${it}_ms", get(it)) }
            })
        }
        val analysis = JsonObject().apply {
            add("melsator_score", score)
            add("quality_feedback", JsonObject().apply {
                addProperty("is_good_test", if (good) "True" else "False")
                addProperty("friendly_message", if (good) "Test analysed" else "No eye data was received")
                if (!good) addProperty("bad_test_reason", "NO_DATA")
            })
        }
        if (good) test.analysis = analysis
        return ok(analysis)
    }

    private fun range(value: Double, name: String, lower: Double, upper: Double, normalLower: Double? = null, normalUpper: Double? = null) =
        JsonObject().apply {
            addProperty(name, value)
            addProperty("lower_bound", lower)
            addProperty("upper_bound", upper)
            normalLower?.let { addProperty("normal_lower_bound", it) }
            normalUpper?.let { addProperty("normal_upper_bound", it) }
            addProperty("is_normal", (normalLower == null || value >= normalLower) && (normalUpper == null || value <= normalUpper))
        }

    /** Combines the session's analysed tests into scores and stores a PDF report of them. */
    private fun completeAndScore(json: JsonObject): MockResponse {
        val session = sessions[json.str("session_id")] ?: return status(400)
        val scores = JsonObject()
        var allNormal = true
        for ((type, key) in listOf("SMP" to "smp_individual_score", "PLR" to "plr_individual_score")) {
            val test = session.tests.lastOrNull { it.type.equals(type, true) }
            val score = test?.analysis?.getAsJsonObject("melsator_score")
            val normal = score?.entrySet()?.all { it.value.asJsonObject["is_normal"].asBoolean }
            if (normal == false) allNormal = false
            scores.add(key, JsonObject().apply {
                test?.let { addProperty("test_id", it.id) }
                addProperty("is_available", score != null)
                if (score != null) { add("melsator_score", score); addProperty("is_normal", normal) }
                else addProperty("null_reason", if (test == null) "NoTest" else "TestNotAnalysed")
            })
        }
        scores.add("session_combined_score", JsonObject().apply { addProperty("session_normal", allNormal) })
        val reportKey = "reports/${session.id}.pdf"
        put(BUCKET, reportKey, pdf("Session ${session.id}: ${scores}"))
        scoredSessions.add(session.subjectId to scores)
        return ok(JsonObject().apply {
            addProperty("status", "success")
            add("melsator_scores", scores)
            add("report_location", JsonObject().apply { addProperty("s3_bucket", BUCKET); addProperty("s3_prefix", reportKey) })
        })
    }

    /**
     * Trends of the subject's scored sessions: one point per session for each score type, a day
     * apart, timestamps in epoch seconds (the SDK turns them into milliseconds); percentages as
     * 0-100; the normal range and value range are the last score's bounds.
     */
    private fun trends(json: JsonObject): MockResponse {
        val subject = json.str("subject_id")
        val trends = JsonArray()
        for ((type, unit, path) in listOf(
            Triple("accuracy", "percentage", listOf("smp_individual_score", "accuracy", "accuracy")),
            Triple("reaction_time", "milliseconds", listOf("smp_individual_score", "reaction_time", "reaction_time_ms")),
            Triple("pupil_reflex", "percentage", listOf("plr_individual_score", "pupil_reflex", "pupil_reflex"))
        )) {
            val scale = if (unit == "percentage") 100.0 else 1.0
            val scored = scoredSessions.filter { it.first == subject }.mapIndexedNotNull { i, (_, scores) ->
                val score = scores.getAsJsonObject(path[0])?.getAsJsonObject("melsator_score")?.getAsJsonObject(path[1])
                score?.takeIf { it.has(path[2]) }?.let { it to FIRST_TREND_DAY + i * 86_400.0 }
            }
            if (scored.isEmpty()) continue
            val points = scored.map { (score, time) -> score[path[2]].asDouble * scale to time }
            val bounds = scored.last().first
            fun bound(name: String, orElse: String) = (bounds[name] ?: bounds[orElse]).asDouble * scale
            fun range(lower: Double, upper: Double) = JsonObject().apply { addProperty("lower_bound", lower); addProperty("upper_bound", upper) }
            val values = points.map { it.first }
            val pointArray = JsonArray().apply {
                points.forEach { (value, time) -> add(JsonObject().apply { addProperty("value", value); addProperty("timestamp", time) }) }
            }
            trends.add(JsonObject().apply {
                addProperty("score_type", type)
                addProperty("unit", unit)
                add("insights", JsonObject().apply {
                    addProperty("average", values.average()); addProperty("latest", values.last()); add("range", range(values.min(), values.max()))
                })
                add("score_points", pointArray)
                add("trend_line", pointArray)
                add("normal_ranges", JsonArray().apply {
                    add(JsonObject().apply {
                        add("range", range(bound("normal_lower_bound", "lower_bound"), bound("normal_upper_bound", "upper_bound")))
                        addProperty("start_date", points.first().second)
                    })
                })
                add("value_range", range(bound("lower_bound", "lower_bound"), bound("upper_bound", "upper_bound")))
            })
        }
        return ok(JsonObject().apply { add("trends", trends) })
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun ok(json: JsonObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(json.toString())

    private fun status(code: Int) = MockResponse().setResponseCode(code).setBody("""{"status":"error","message":"HTTP $code"}""")

    companion object {
        const val BUCKET = "standin-bucket"
        private const val RUNNING = "standin.server.running"
        /** The first trend point's time, epoch seconds (14 Nov 2023). */
        private const val FIRST_TREND_DAY = 1_700_000_000.0
        private val PASSWORD = "changeit".toCharArray()

        /** A one-page PDF showing [text]. */
        fun pdf(text: String): ByteArray {
            val escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").take(200)
            val content = "BT /F1 10 Tf 20 400 Td ($escaped) Tj ET"
            val objects = listOf(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length ${content.length} >>\nstream\n$content\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
            )
            val out = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, body ->
                out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") }
            }
            val xref = out.length
            out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
            out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return out.toString().toByteArray(Charsets.ISO_8859_1)
        }
    }
}

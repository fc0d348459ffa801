/*
 * Sends one test's analysis request through a Retrofit call from AnalysisServiceFactory and
 * reports to the listener: the body with 200, null with the HTTP code, or an error text. Each
 * callAnalyzeAPI cancels the previous call, resets the flags and bumps callGeneration, then starts
 * a 20-second main-looper timer before it enqueues. The Retrofit callback and that timer share
 * gotServerResponse and timeOutTookPlace to decide whether to report. abort sets both flags, which
 * silences the response callback and the timer for the current call.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.AnalysisRequest
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.AnalysisResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.SubjectAttributes
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.AnalysisServiceFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.convertToServerPath
import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.tests.TestFiles
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.google.gson.Gson
import com.google.gson.JsonParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar
import java.util.TimeZone

class AnalyzeAPICallerImpl(private val filesDir: String, private var mLastCall: Call<AnalysisResponse>? = null) :
    AnalyzeAPICaller {

    /**
     * Set when any HTTP response arrives, success or not. A transport failure does not set it.
     */
    private var gotServerResponse = false
    /**
     * Set by the timer when it fires, or by abort. Once set, the callbacks of the current call
     * report nothing.
     */
    private var timeOutTookPlace = false
    /**
     * Each call stamps its timer with this counter, so a timer left over from an earlier call can
     * tell it is stale.
     */
    private var callGeneration = 0

    override fun callAnalyzeAPI(
        context: Context,
        testFolder: String,
        baseURL: String,
        testId: String?,
        sessionId: String?,
        testType: String?,
        time: String?,
        testFiles: TestFiles?,
        testS3MetaData: TestS3MetaData?,
        appName: String?,
        subjectID: String?,
        appVersion: String?,
        platform: String?,
        deviceBrand: String?,
        deviceModel: String?,
        osVersion: String,
        subjectYearOfBirth: Int?,
        subjectGender: Gender?,
        token: String,
        listener: OnAnalisisResponse
    ) {
        // Abort last possible Call
        mLastCall?.cancel()

        mLastCall = null
        gotServerResponse = false
        timeOutTookPlace = false
        // Bumping the generation makes a timer still pending from the previous call return without
        // acting, so it cannot cancel or time out this new call.
        callGeneration++

        val analysisRequest = AnalysisRequest().apply {
            this.testId = testId
            this.sessionId = sessionId
            this.testType = testType
            this.appName = appName
            this.sessionTimezone = TimeZone.getDefault().id
            this.subjectId = subjectID
            this.analysisCalledTime = time

            this.testS3MetaData = testS3MetaData

            // The caller's TestFiles object itself is changed: its landmarks and protocol paths
            // are rewritten with convertToServerPath before sending.
            this.testFiles = testFiles?.apply {
                landmarks = landmarks?.convertToServerPath(context)
                protocol = protocol?.convertToServerPath(context)
            }

            subjectAttributes = SubjectAttributes().apply {
                // Uses only the year difference, and a null birth year is taken as 0.
                age = Calendar.getInstance().get(Calendar.YEAR) - (subjectYearOfBirth ?: 0)
                // Lowercase name of the enum constant, or null when no gender is given.
                gender = subjectGender?.name?.lowercase()
            }

            // The map goes through Gson and back into a JsonElement; Gson leaves out null values
            // by default, so a null name or version drops that key.
            hostApp = JsonParser.parseString(
                Gson().toJson(
                    hashMapOf(
                        "name" to appName,
                        "version" to appVersion
                    )
                )
            )

            device = JsonParser.parseString(
                Gson().toJson(
                    hashMapOf(
                        "platform" to platform,
                        "brand" to deviceBrand,
                        "model" to deviceModel,
                        "os_version" to osVersion
                    )
                )
            )
        }

        // The timer starts before the service call is built and enqueued, so that work counts
        // toward the 20 seconds.
        startTimeOutWatcher(listener)

        mLastCall = AnalysisServiceFactory.getSessionAnalyzeGateWayService(token, baseURL).getAnalyzeResult(
            analysisRequest
        )

        mLastCall?.enqueue(object : Callback<AnalysisResponse> {
            override fun onResponse(call: Call<AnalysisResponse>, response: Response<AnalysisResponse>) {
                gotServerResponse = true

                // Drops the response if the timer fired, abort ran, or the current call was
                // cancelled.
                if (!timeOutTookPlace && mLastCall?.isCanceled != true) {
                    if (response.isSuccessful) {
                        // A successful response with an empty body is still reported with code
                        // 200, but with a null result.
                        val analysisResponse = response.body() ?: run {
                            listener.onAnalysisResponse(null, 200)
                            return
                        }

                        listener.onAnalysisResponse(analysisResponse, 200)
                    } else {
                        // Non-2xx responses pass on the server's status code with no body.
                        listener.onAnalysisResponse(null, response.code())
                    }
                }
            }

            override fun onFailure(call: Call<AnalysisResponse>, t: Throwable) {
                // A failure from a cancelled call, or one after a timeout or abort, is dropped.
                if (!timeOutTookPlace && !call.isCanceled) {
                    listener.onAnalysisResponse(null, null, t.toString())
                }
            }
        })
    }

    /**
     * Captures the generation of the call that started it.
     */
    private fun startTimeOutWatcher(listener: OnAnalisisResponse) {
        val generation = callGeneration
        // Runs on the main thread whatever thread started it. It is never removed early: when it
        // fires it checks the flags instead.
        Handler(Looper.getMainLooper()).postDelayed({
            if (generation != callGeneration) return@postDelayed
            if (!gotServerResponse && !timeOutTookPlace) {
                // Cancelling triggers onFailure for this call, which is then dropped because
                // call.isCanceled is true.
                mLastCall?.cancel()
                timeOutTookPlace = true

                listener.onAnalysisResponse(null, null, "startTimeOutWatcher: Time out")
            }
        }, TIMEOUT_DURATION_MILLIS)
    }

    /**
     * Does not cancel the network call. It sets both flags so the response callback and the timer
     * stay silent, and clears mLastCall so the next callAnalyzeAPI has nothing to cancel.
     */
    override fun abort() {
        gotServerResponse = true
        timeOutTookPlace = true

        mLastCall = null
    }

    companion object {
        /**
         * 20 seconds.
         */
        private const val TIMEOUT_DURATION_MILLIS = 20 * 1000L
    }
}

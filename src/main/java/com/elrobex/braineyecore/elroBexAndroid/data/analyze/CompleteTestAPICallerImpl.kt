/*
 * Builds a complete-test request as Gson JSON elements and enqueues it asynchronously through
 * Retrofit, so the method returns before the server replies. The request carries user and subject,
 * timing, test identity and status, metadata, host app details and device details. The listener
 * receives (body, 200) on success, (null, code, error body) on an HTTP error, and (null, null,
 * throwable text) when the call itself fails.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CompleteTestRequest
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CompleteTestResponse
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.AnalysisServiceFactory
import com.elrobex.braineyecore.shared.models.TestMetadata
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompleteTestAPICallerImpl : CompleteTestAPICaller {
    override fun callCompleteTest(
        baseURL: String,
        subjectID: String?,
        userId: String?,
        testType: String?,
        completeTime: String?,
        sessionId: String?,
        status: String?,
        testId: String?,
        appName: String?,
        appVersion: String?,
        platform: String?,
        deviceBrand: String?,
        deviceModel: String?,
        osVersion: String,
        testMetadata: TestMetadata?,
        token: String,
        listener: OnCompleteTestResponse
    ) {
        val requestBody = CompleteTestRequest().apply {
            // The subject ID stands in when the user ID is null or empty. For example, a userId of
            // "" with a subjectID of "S1" sends "S1".
            this.userId = if(!userId.isNullOrEmpty()) userId else subjectID
            this.subjectId = subjectID
            this.completedTime = completeTime
            this.sessionTimezone = TimeZone.getDefault().id
            this.sessionId = sessionId
            this.testID = testId
            this.status = status
            this.testType = testType
            // Null metadata becomes "{}", so the server receives an empty JSON object rather than
            // null.
            this.testMetaData = JsonParser.parseString(
                testMetadata?.toJsonString() ?: "{}"
            )
            // The maps are serialized and reparsed into Gson JsonElements. With default Gson
            // settings, entries whose value is null are left out.
            this.hostApp = JsonParser.parseString(
                Gson().toJson(
                    hashMapOf(
                        "name" to appName,
                        "version" to appVersion
                    )
                ).toString()
            )
            this.device = JsonParser.parseString(
                Gson().toJson(
                    hashMapOf(
                        "platform" to platform,
                        "brand" to deviceBrand,
                        "model" to deviceModel,
                        "os_version" to osVersion
                    )
                ).toString()
            )
        }
        // A new service is created per call, using the token and base URL passed in.
        val retroClient =
            AnalysisServiceFactory.getSessionAnalyzeGateWayService(token, baseURL)

        val requestCall = retroClient.completeTest(
            requestBody
        )

        requestCall.enqueue(object : Callback<CompleteTestResponse> {
            override fun onResponse(
                call: Call<CompleteTestResponse>,
                response: Response<CompleteTestResponse>
            ) {

                if (response.isSuccessful) {
                    val data = response.body()
                    // The body is forwarded as is, so a null body still reaches the listener with
                    // code 200.
                    listener.onCompleteTestResponse(data, 200)
                } else {
                    listener.onCompleteTestResponse(
                        null,
                        response.code(),
                        response.errorBody()?.string()
                    )
                }
            }

            override fun onFailure(call: Call<CompleteTestResponse>, t: Throwable) {
                // Transport or conversion failures land here and are reported with a null code and
                // the throwable's text as the message.
                listener.onCompleteTestResponse(null, null, t.toString())
            }
        })
    }
}

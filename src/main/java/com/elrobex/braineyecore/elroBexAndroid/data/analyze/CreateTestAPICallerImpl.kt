/*
 * Builds a create-test request tied to a session ID and posts it asynchronously through the
 * session gateway service. Like the session caller, userId falls back to subjectId, the time zone
 * is the device default, and host-app and device maps become Gson JSON trees; no session tags are
 * sent.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateTestRequest
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateTestResponse
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.AnalysisServiceFactory
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateTestAPICallerImpl: CreateTestAPICaller {
    override fun callCreateTestAPI(
        baseURL: String,
        time: String?,
        testType: String?,
        sessionId: String?,
        appName: String?,
        subjectId: String?,
        userId: String?,
        appVersion: String?,
        platform: String?,
        deviceBrand: String?,
        deviceModel: String?,
        osVersion: String,
        token: String,
        listener: OnCreateTestResponse
    ) {
        val testRequest = CreateTestRequest()

        // Null or empty userId is replaced by subjectId, e.g. userId null with subjectId "S1"
        // sends "S1".
        when (userId) {
            null, "" -> testRequest.userId = subjectId
            else -> testRequest.userId = userId
        }

        testRequest.subjectId = subjectId
        testRequest.startTime = time
        testRequest.sessionTimezone = TimeZone.getDefault().id
        testRequest.testType = testType
        testRequest.appName = appName
        testRequest.sessionId = sessionId

        val appHost = HashMap<String, Any?>()
        appHost["name"] = appName
        appHost["version"] = appVersion
        val jsonAppHost: JsonElement =
            JsonParser.parseString(Gson().toJson(appHost).toString())
        testRequest.hostApp = jsonAppHost

        val device = HashMap<String, Any?>()
        device["platform"] = platform
        device["brand"] = deviceBrand
        device["model"] = deviceModel
        device["os_version"] = osVersion
        val jsonDevice: JsonElement =
            JsonParser.parseString(Gson().toJson(device).toString())
        testRequest.device = jsonDevice

        val sessionGatewayServices = AnalysisServiceFactory.getSessionAnalyzeGateWayService(token, baseURL)
        // enqueue returns immediately, so callers must wait for the listener rather than a return
        // value.
        sessionGatewayServices.createtest(testRequest).enqueue(object :
            Callback<CreateTestResponse> {

            override fun onResponse(
                call: Call<CreateTestResponse>,
                response: Response<CreateTestResponse>
            ) {
                if (response.isSuccessful) {
                    val startTestResponse = response.body()
                    // Any 2xx status is reported as 200, e.g. 201 arrives as 200, and the body may
                    // be null.
                    listener.onCreateTestResponse(startTestResponse, 200)
                } else {
                    // HTTP errors pass the real code plus the error body's toString(), or null
                    // when there is no error body.
                    listener.onCreateTestResponse(null, response.code(), response.errorBody()?.toString())
                }
            }

            override fun onFailure(call: Call<CreateTestResponse>, t: Throwable) {
                // Network or conversion failures have no status code, so it is null and the
                // throwable's text is the error.
                listener.onCreateTestResponse(null, null, t.toString())
            }
        })
    }
}

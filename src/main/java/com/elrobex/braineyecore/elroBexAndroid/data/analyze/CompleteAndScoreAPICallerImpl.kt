/*
 * Builds a complete-and-score request from session identifiers, session metadata, host app details
 * and device details, then sends it on an IO coroutine after a one-second wait. Every outcome goes
 * to the callback on the main thread. A response with a body gives (body, 200, null). A successful
 * status with no body gives (null, null, message). An HTTP error gives (null, code, error body).
 * Any exception thrown inside the coroutine gives (null, null, the exception text).
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CompleteAndScoreRequest
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.RetrofitSerializableFactory
import com.elrobex.braineyecore.shared.data.SessionInfo
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.google.gson.Gson
import java.util.TimeZone
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

class CompleteAndScoreAPICallerImpl : CompleteAndScoreAPICaller {

    override fun callCompleteAndScoreAPI(
        baseURL: String,
        time: String?,
        sessionId: String?,
        sessionMetaData: SessionInfo?,
        appName: String?,
        subjectID: String?,
        appVersion: String?,
        platform: String?,
        deviceBrand: String?,
        deviceModel: String?,
        osVersion: String,
        token: String,
        callback: (response: CompleteAndScoreResponse?, errorCode: Int?, errorMessage: String?) -> Unit,
    ) {

        val requestBody = CompleteAndScoreRequest().apply {
            this.appName = appName
            this.subjectId = subjectID
            this.sessionId = sessionId
            this.completedTime = time
            this.sessionTimezone = TimeZone.getDefault().id
            // Null metadata becomes "{}", so the field is an empty JSON object rather than null.
            // The jsonObject accessor throws if the parsed text is not an object, and because this
            // runs before the coroutine starts, that error reaches the caller directly.
            this.sessionMetaData = Json.parseToJsonElement(
                sessionMetaData?.toJSONString(false, false) ?: "{}"
            ).jsonObject


            // The map is serialized with Gson and then reparsed, because the request field needs a
            // kotlinx JsonObject. Gson's default settings drop entries whose value is null, so
            // appName "X" with a null appVersion yields {"name":"X"}.
            this.hostApp = Json.parseToJsonElement(
                Gson().toJson(
                    hashMapOf(
                        "name" to appName,
                        "version" to appVersion
                    )
                ).toString()
            ).jsonObject

            this.device = Json.parseToJsonElement(
                Gson().toJson(
                    hashMapOf(
                        "platform" to platform,
                        "brand" to deviceBrand,
                        "model" to deviceModel,
                        "os_version" to osVersion
                    )
                ).toString()
            ).jsonObject
        }

        // This handler catches exceptions from the IO coroutine below, such as a network failure
        // during the suspending call. It hands the exception text to the callback on the main
        // thread with a null error code.
        val excHandler = CoroutineExceptionHandler { _, throwable ->
            CoroutineScope(Dispatchers.Main).launch {
                callback(null, null, throwable.toString())
            }
        }
        // A fresh scope is created on each call and is not tied to any caller-owned scope, so
        // nothing here cancels the request once it has started.
        CoroutineScope(Dispatchers.IO + excHandler).launch {
            // Short wait before calling the scoring endpoint
            delay(1000)
            // The service is built on every call from the token and base URL passed in.
            val retroSerializableGateWayAnalysisResponseService =
                RetrofitSerializableFactory.getRetrofitSerializableGateWayService(
                    token, baseURL)
            val requestCall = retroSerializableGateWayAnalysisResponseService.completeSessionAndScore(
                requestBody
            )

            // The callback is only ever invoked on the main thread, both here and in the exception
            // handler.
            withContext(Dispatchers.Main) {
                if (requestCall.isSuccessful) {
                    val response1 = requestCall.body()
                    if (response1 != null) {
                        // The code is reported as 200 for any successful status, whatever 2xx
                        // value the server actually returned.
                        callback(response1, 200, null)
                    } else {
                        callback(null, null, "Response body is null")
                    }
                } else {
                    // The error body may be absent, in which case the message passed to the
                    // callback is null.
                    callback(null, requestCall.code(), requestCall.errorBody()?.string())
                }
            }
        }
    }
}

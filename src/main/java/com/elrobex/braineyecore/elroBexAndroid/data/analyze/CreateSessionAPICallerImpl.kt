/*
 * Assembles a session-creation request from user, app and device details and posts it
 * asynchronously through the session gateway service. Nested host-app, device and tag objects
 * start as maps and become Gson JSON trees before being attached. The listener then gets one of
 * three shapes: body with 200, null body with the HTTP code, or null body and code with failure
 * text.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateSessionRequest
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateSessionResponse
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.AnalysisServiceFactory
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateSessionAPICallerImpl : CreateSessionAPICaller {

    override fun callCreateSessionAPI(
        baseURL: String,
        time: String?,
        sessionType: String?,
        appName: String?,
        subjectID: String?,
        userId: String?,
        appVersion: String?,
        platform: String?,
        deviceBrand: String?,
        deviceModel: String?,
        osVersion: String,
        isDemoMode: Boolean,
        token: String,
        listener: OnStartSessionResponse
    ) {

        val sessionRequest = CreateSessionRequest()

        // A null or empty userId falls back to subjectID, e.g. userId "" with subjectID "S1" sends
        // "S1".
        when (userId) {
            null, "" -> sessionRequest.userId = subjectID
            else -> sessionRequest.userId = userId
        }

        sessionRequest.subjectId = subjectID
        sessionRequest.startTime = time
        sessionRequest.sessionTimezone = TimeZone.getDefault().id
        sessionRequest.sessionType = sessionType
        sessionRequest.appName = appName

        val appHost = HashMap<String, Any?>()
        appHost["name"] = appName
        appHost["version"] = appVersion
        // The map-to-string-to-tree round trip turns the map into a JSON object for the request
        // field.
        val jsonAppHost: JsonElement =
            JsonParser.parseString(Gson().toJson(appHost).toString())
        sessionRequest.hostApp = jsonAppHost

        val device = HashMap<String, Any?>()
        device["platform"] = platform
        device["brand"] = deviceBrand
        device["model"] = deviceModel
        device["os_version"] = osVersion
        val jsonDevice: JsonElement =
            JsonParser.parseString(Gson().toJson(device).toString())
        sessionRequest.device = jsonDevice

        val sessionTags = HashMap<String, Any?>()
        // The flag is stored as the string "true" or "false", not a JSON boolean.
        sessionTags["demo_mode"] = isDemoMode.toString()
        val jsonsessionTags: JsonElement =
            JsonParser.parseString(Gson().toJson(sessionTags).toString())
        sessionRequest.sessionTags = jsonsessionTags

        val sessionGatewayServices = AnalysisServiceFactory.getSessionAnalyzeGateWayService(token, baseURL)
        // enqueue returns at once; the listener is called later from Retrofit's callback.
        sessionGatewayServices.createsession(sessionRequest).enqueue(object :
            Callback<CreateSessionResponse> {

            override fun onResponse(
                call: Call<CreateSessionResponse>,
                response: Response<CreateSessionResponse>
            ) {
                if (response.isSuccessful) {
                    val startSessionResponse = response.body()
                    // Any 2xx status is reported as 200, e.g. 201 arrives as 200; the body may be
                    // null.
                    listener.onStartSessionResponse(startSessionResponse, 200)
                } else {
                    // Unlike the create-test caller, no error text is passed here, so error keeps
                    // its default null.
                    listener.onStartSessionResponse(null, response.code())
                }
            }

            override fun onFailure(call: Call<CreateSessionResponse>, t: Throwable) {
                listener.onStartSessionResponse(null, null, t.toString())
            }
        })
    }

}

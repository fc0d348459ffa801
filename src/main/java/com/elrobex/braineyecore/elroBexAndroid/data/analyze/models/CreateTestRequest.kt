/*
 * The Gson body of the createtest call; @Expose marks every field, so all of them are written even
 * when the Gson instance writes only exposed fields.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of createtest: the session request's fields plus the session the test belongs to and the
 * test type. Every field is nullable, so Gson omits unset ones.
 */
class CreateTestRequest {
    @SerializedName("app_name")
    @Expose
    var appName: String? = null

    @SerializedName("device")
    @Expose
    var device: JsonElement? = null

    @SerializedName("host_app")
    @Expose
    var hostApp: JsonElement? = null

    @SerializedName("session_id")
    @Expose
    var sessionId: String? = null

    @SerializedName("session_timezone")
    @Expose
    var sessionTimezone: String? = null

    @SerializedName("start_time")
    @Expose
    var startTime: String? = null

    @SerializedName("subject_id")
    @Expose
    var subjectId: String? = null

    @SerializedName("test_type")
    @Expose
    var testType: String? = null

    @SerializedName("user_id")
    @Expose
    var userId: String? = null
}

/*
 * Gson request body with nine nullable fields, none set by default; callers fill only what they
 * have, and unset fields stay null.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreateSessionRequest {
    @SerializedName("app_name")
    @Expose
    var appName: String? = null

    @SerializedName("device")
    @Expose
    var device: JsonElement? = null

    @SerializedName("host_app")
    @Expose
    var hostApp: JsonElement? = null

    @SerializedName("session_tags")
    @Expose
    var sessionTags: JsonElement? = null

    @SerializedName("session_timezone")
    @Expose
    var sessionTimezone: String? = null

    @SerializedName("session_type")
    @Expose
    var sessionType: String? = null

    /**
     * start_time is a plain String, so its date format is whatever the caller supplies; nothing
     * here checks it.
     */
    @SerializedName("start_time")
    @Expose
    var startTime: String? = null

    @SerializedName("subject_id")
    @Expose
    var subjectId: String? = null

    @SerializedName("user_id")
    @Expose
    var userId: String? = null
}

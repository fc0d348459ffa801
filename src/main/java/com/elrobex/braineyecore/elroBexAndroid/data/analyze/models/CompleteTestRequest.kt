/*
 * Gson request body whose fields each map to a snake_case key and stay null until set. @Expose
 * matters only when the Gson instance excludes unexposed fields, and Gson leaves out null fields
 * unless it is set to serialize nulls.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CompleteTestRequest {
    @SerializedName("completed_time")
    @Expose
    var completedTime: String? = null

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

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("subject_id")
    @Expose
    var subjectId: String? = null

    /**
     * The property is named testID while the wire key stays test_id.
     */
    @SerializedName("test_id")
    @Expose
    var testID: String? = null

    /**
     * JsonElement fields accept any JSON value (object, array, primitive or JsonNull), unlike the
     * JsonObject fields of CompleteAndScoreRequest.
     */
    @SerializedName("test_metadata")
    @Expose
    var testMetaData: JsonElement? = null

    @SerializedName("test_type")
    @Expose
    var testType: String? = null

    @SerializedName("user_id")
    @Expose
    var userId: String? = null
}

/*
 * Request body built for kotlinx.serialization, not Gson; every property is nullable and starts as
 * null, and by default the encoder leaves out any property still equal to that default.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
class CompleteAndScoreRequest {
    @SerialName("app_name")
    var appName: String? = null

    @SerialName("subject_id")
    var subjectId: String? = null

    @SerialName("session_id")
    var sessionId: String? = null

    @SerialName("completed_time")
    var completedTime: String? = null

    @SerialName("session_timezone")
    var sessionTimezone: String? = null

    /**
     * Typed as JsonObject, so these three fields can hold only a JSON object, not an array or a
     * primitive.
     */
    @SerialName("session_meta_data")
    var sessionMetaData: JsonObject? = null

    @SerialName("host_app")
    var hostApp: JsonObject? = null

    @SerialName("device")
    var device: JsonObject? = null
}

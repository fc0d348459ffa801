/*
 * Turns a session operator and subject into a JSON string and parses it back, so they can be kept
 * as text.
 */
package com.melsator.data.miner.domain.common.auth

import org.json.JSONException
import org.json.JSONObject

/** this represents the operator that is
 * running the current temporary session in
 * the data miner.
 */
class SessionOperatorTemp(
    val operatorName: String,
    val subjectID: String,
    val subjectName: String?
) {

    @Throws(JSONException::class)
    fun toJsonString(): String {
        // JSONObject.put removes the key when the value is null, so a null subjectName is simply
        // left out of the output.
        return JSONObject()
            .put("operatorName", operatorName)
            .put("subjectID", subjectID)
            .put("subjectName", subjectName)
            .toString()
    }

    companion object {
        @Throws(JSONException::class)
        fun fromJSONString(jsonString: String): SessionOperatorTemp {
            val jsonObject = JSONObject(jsonString)

            // isNull is true for a missing key and for an explicit JSON null, so a null
            // subjectName comes back as null.
            val subjectName: String? = if (jsonObject.isNull("subjectName")) {
                null
            } else {
                jsonObject.getString("subjectName")
            }

            // getString throws JSONException if either required key is missing.
            val operatorName: String = jsonObject.getString("operatorName")
            val subjectID: String = jsonObject.getString("subjectID")

            return SessionOperatorTemp(operatorName, subjectID, subjectName)
        }
    }

}

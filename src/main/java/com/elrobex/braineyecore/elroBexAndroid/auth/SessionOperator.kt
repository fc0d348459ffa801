/*
 * Carries an operator name, a subject ID and an optional subject name, and converts them to and
 * from a three-key JSON object.
 */
package com.elrobex.braineyecore.elroBexAndroid.auth

import org.json.JSONObject

class SessionOperator(
    val operatorName: String,
    val subjectID: String,
    val subjectName: String?
) {
    fun toJsonString(): String {
        return JSONObject()
            .put("operatorName", operatorName)
            .put("subjectID", subjectID)
            .put("subjectName", subjectName)
            .toString()
    }

    companion object {
        fun fromJSONString(jsonString: String): SessionOperator {
            val json = JSONObject(jsonString)
            // put with a null subjectName leaves the key out, and isNull is true for a missing
            // key, so the value reads back as null instead of getString throwing.
            val subjectName = if (json.isNull("subjectName")) {
                null
            } else {
                json.getString("subjectName")
            }
            return SessionOperator(
                operatorName = json.getString("operatorName"),
                subjectID = json.getString("subjectID"),
                subjectName = subjectName
            )
        }
    }
}

/*
 * Holds the eight account and configuration values for one login and converts them to and from a
 * flat JSON object whose keys match the property names. fromJSONString and toJsonString use the
 * same key set, so a string produced by one can be read back by the other.
 */
package com.melsator.data.miner.domain.common.auth

import org.json.JSONException
import org.json.JSONObject

data class AuthCredentialsTemp(
    val userName: String,
    val password: String,
    val regionID: String,
    val idpClientID: String,
    val identityPoolID: String,
    val identityPoolUrl: String,
    val userPoolID: String,
    val mainURL: String
) {

    companion object {
        @Throws(JSONException::class)
        fun fromJSONString(jsonString: String): AuthCredentialsTemp {
            // Throws JSONException if the text is not a JSON object, and each getString below also
            // throws when its key is missing, so all eight keys are required.
            val json = JSONObject(jsonString)
            val userName = json.getString("userName")
            val password = json.getString("password")
            val regionID = json.getString("regionID")
            val idpClientID = json.getString("idpClientID")
            val identityPoolID = json.getString("identityPoolID")
            val identityPoolUrl = json.getString("identityPoolUrl")
            val userPoolID = json.getString("userPoolID")
            val mainURL = json.getString("mainURL")
            return AuthCredentialsTemp(
                userName,
                password,
                regionID,
                idpClientID,
                identityPoolID,
                identityPoolUrl,
                userPoolID,
                mainURL
            )
        }
    }

    @Throws(JSONException::class)
    fun toJsonString(): String {
        // Each put returns the same JSONObject, so the chain builds the whole object in one
        // expression, with every value stored as a string.
        return JSONObject()
            .put("userName", userName)
            .put("password", password)
            .put("regionID", regionID)
            .put("idpClientID", idpClientID)
            .put("identityPoolID", identityPoolID)
            .put("identityPoolUrl", identityPoolUrl)
            .put("userPoolID", userPoolID)
            .put("mainURL", mainURL)
            .toString()
    }
}

/*
 * Bundles the sign-in name, password, region, client ID, identity pool, user pool and main URL
 * into one value, and turns it into a flat JSON object keyed by the property names and back.
 * Because it is a data class, reading back the output of toJsonString gives an instance equal to
 * the one written.
 */
package com.elrobex.braineyecore.elroBexAndroid.auth

import org.json.JSONException
import org.json.JSONObject

data class AuthCredentials(
    val userName: String,
    val password: String,
    val regionID: String,
    val idpClientID: String,
    val identityPoolID: String,
    val identityPoolUrl: String,
    val userPoolID: String,
    val mainURL: String,
) {
    companion object {
        /**
         * Every key is read with getString, so a missing key throws JSONException rather than
         * falling back to a default.
         */
        fun fromJSONString(jsonString: String): AuthCredentials {
            val json = JSONObject(jsonString)
            return AuthCredentials(
                userName = json.getString("userName"),
                password = json.getString("password"),
                regionID = json.getString("regionID"),
                idpClientID = json.getString("idpClientID"),
                identityPoolID = json.getString("identityPoolID"),
                identityPoolUrl = json.getString("identityPoolUrl"),
                userPoolID = json.getString("userPoolID"),
                mainURL = json.getString("mainURL")
            )
        }
    }

    @Throws(JSONException::class)
    fun toJsonString(): String {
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

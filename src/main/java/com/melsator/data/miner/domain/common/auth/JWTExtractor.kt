/*
 * Reads claims out of a JWT's payload. The token is split on dots, and its middle part is
 * Base64URL-decoded to JSON. Gson maps that JSON onto User, and getMelsaTorUser copies User's
 * fields into an ElroBexUser. Bad input is caught at each stage, so the caller gets an instance
 * whose fields are all empty strings instead of an exception.
 */
package com.melsator.data.miner.domain.common.auth

import android.util.Base64
import com.elrobex.braineyecore.shared.models.ElroBexUser
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.UnsupportedEncodingException

object JWTExtractor {
    private const val defaultrole = "app_regular_user"

    fun getMelsaTorUser(jwtToken: String): ElroBexUser {
        return try {
            getUser(jwtToken).let {
                ElroBexUser(
                    it.name, it.melsatorUserID, it.sub, it.subjectID,
                    it.yearOfBirth, it.joinedOn, it.email, it.biologicalSex
                )
            }
        } catch (ex: Exception) {
            // Catches failures while building ElroBexUser from the parsed claims.
            ElroBexUser("", "", "", "", "", "", "", "")
        }
    }

    // Parses the claims held in the token's payload (second dot-separated part)
    private fun getUser(jwtToken: String): User {
        return try {
            // For "h.p.s", index 1 picks "p". A token with no dot throws here and the catch below
            // handles it.
            getJson(jwtToken.split("\\.".toRegex()).toTypedArray()[1]).let {
                val gson = Gson()
                // This return exits getUser directly. The !! turns a null parse, such as an empty
                // payload, into an exception that becomes a blank User.
                return gson.fromJson(it, User::class.java)!!
            }
        } catch (ex: Exception) {
            User("", "", "", "", "", "", "", "")
        }
    }

    @Throws(UnsupportedEncodingException::class)
    private fun getJson(strEncoded: String): String {
        val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes!!, Charsets.UTF_8)
    }

    /**
     * The custom: claims are matched through SerializedName, while name and sub match their field
     * names. Claims missing from the JSON stay null.
     */
    data class User(
        val name: String?,
        @SerializedName("custom:melsator_user_id")
        val melsatorUserID: String?,
        val sub: String?,
        @SerializedName("custom:subject_id")
        val subjectID: String?,
        @SerializedName("custom:year_of_birth")
        val yearOfBirth: String?,
        @SerializedName("custom:joined_on")
        val joinedOn: String?,
        @SerializedName("email")
        val email: String?,
        @SerializedName("custom:biological_sex")
        val biologicalSex: String?
    )

}

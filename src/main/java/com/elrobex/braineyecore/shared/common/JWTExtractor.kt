/*
 * Reads user claims from a JWT. getMelsaTorUser calls getUser, which takes the payload segment,
 * decodes it with getJson and maps it onto User through Gson. Any exception is logged to the
 * session writer in DependenciesContainer, when one is set. The caller then gets an object whose
 * fields are all empty strings, so no exception reaches it.
 */
package com.elrobex.braineyecore.shared.common

import android.util.Base64
import com.elrobex.braineyecore.shared.models.ElroBexUser
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class JWTExtractor {

    fun getMelsaTorUser(jwtToken: String) : ElroBexUser{
        return try {
            val user = getUser(jwtToken)
            ElroBexUser(
                user.name,
                user.melsatorUserID,
                user.sub,
                user.subjectID,
                user.yearOfBirth,
                user.joinedOn,
                user.email,
                user.biologicalSex
            )
        } catch (e: java.lang.Exception) {
            DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                LogRecord(
                    LogLevel.ERROR,
                    LogRecordType.CAUGHT_EXCEPTION,
                    "Error on JWTExtractor.getMelsaTorUser()",
                    e.toString()
                )
            )
            // Used when building ElroBexUser itself throws; failures inside getUser already return
            // an empty User.
            return ElroBexUser("","","","","","","","")
        }
    }

    private fun getUser(jwtToken: String) : User {
        return try {
            // For "h.p.s" the payload is pieces[1], "p"; a token with no dot throws
            // IndexOutOfBounds, which is caught below.
            val pieces = jwtToken.split("\\.".toRegex()).toTypedArray()
            val user = Gson().fromJson(getJson(pieces[1]), User::class.java)
            user
        } catch (e: java.lang.Exception) {
            DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                LogRecord(
                    LogLevel.ERROR,
                    LogRecordType.CAUGHT_EXCEPTION,
                    "JWTExtractor.getUser() failed to parse JWT token.",
                    e.toString()
                )
            )
            return User("", "", "", "", "", "", "", "")
        }
    }

    private fun getJson(strEncoded: String): String {
        // URL_SAFE decoding expects '-' and '_' in place of '+' and '/', as JWT segments use them;
        // the bytes become text in the platform default charset.
        val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes)
    }

    /**
     * SerializedName maps claim names such as custom:subject_id onto these fields; claims absent
     * from the payload leave fields null.
     */
    data class User (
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

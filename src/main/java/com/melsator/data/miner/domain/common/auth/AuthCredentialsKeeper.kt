/*
 * Saves AuthCredentials in a private SharedPreferences file, encrypting each field with an
 * asymmetric EncryptionService under a fixed alias, and restores them by decrypting the same keys.
 * storeCredentials and getCredentials share only the companion constants, so a read finds only
 * values written under those names. getCredentials returns null when the user name or password is
 * missing or empty, or when any step inside its try block throws.
 */
package com.melsator.data.miner.domain.common.auth

import android.content.Context
import android.content.SharedPreferences
import com.elrobex.braineyecore.elroBexAndroid.auth.AuthCredentials
import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionFactory
import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionService

class AuthCredentialsKeeper {

    /**
     * Stores the auth credentials provided in encrypted form
     * in shared preference.
     *
     *
     */
    fun storeCredentials(context : Context, credentials : AuthCredentials) {
        // A new EncryptionService is built on every call from the application context and the
        // fixed alias, and each field is encrypted on its own.
        val service : EncryptionService = getEncryptionService(context)
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a later getCredentials call already sees the new values.
        getSharedPrefs(context).edit()
                .putString(KEY_USER_NAME, service.encrypt(credentials.userName))
                .putString(KEY_PASSWORD, service.encrypt(credentials.password))
                .putString(KEY_REGION_ID,service.encrypt(credentials.regionID))
                .putString(KEY_IDP_CLIENT_ID, service.encrypt(credentials.idpClientID))
                .putString(KEY_IDENTITY_POOL_ID, service.encrypt(credentials.identityPoolID))
                .putString(KEY_IDENTITY_POLL_ID_URL, service.encrypt(credentials.identityPoolUrl))
                .putString(KEY_USER_POOL_ID, service.encrypt(credentials.userPoolID))
                .putString(KEY_MAIN_URL, service.encrypt(credentials.mainURL))
                .apply()
    }

    /**
     * Retrieves the auth credentials saved in shared preference and decrypts
     * them. Returns null if credentials are not found.
     */
    fun getCredentials(context : Context): AuthCredentials? {
        // The service is created before the try block, so a failure here reaches the caller
        // instead of producing null.
        val service : EncryptionService = getEncryptionService(context)
        try
        {
            val prefs : SharedPreferences = getSharedPrefs(context)
            // Only the user name and password keys are checked; any other missing key falls back
            // to an empty string before it is decrypted.
            if (!prefs.contains(KEY_USER_NAME) || !prefs.contains(KEY_PASSWORD)) {
                return null
            }
            val userName : String? = service.decrypt(prefs.getString(KEY_USER_NAME, ""))
            val password : String? = service.decrypt(prefs.getString(KEY_PASSWORD, ""))
            if (userName.isNullOrEmpty() || password.isNullOrEmpty()) return null
            val regionId = service.decrypt(prefs.getString(KEY_REGION_ID, ""))
            val idpClientId = service.decrypt(prefs.getString(KEY_IDP_CLIENT_ID, ""))
            val identityPoolId = service.decrypt(prefs.getString(KEY_IDENTITY_POOL_ID, ""))
            val identityPoolIdUrl =
                    service.decrypt(prefs.getString(KEY_IDENTITY_POLL_ID_URL, ""))
            val userPoolId = service.decrypt(prefs.getString(KEY_USER_POOL_ID, ""))
            val mainUrl = service.decrypt(prefs.getString(KEY_MAIN_URL, ""))
            // If decrypting any remaining field yields null, the !! throws a NullPointerException,
            // which the catch below turns into a null result.
            return AuthCredentials(userName, password, regionId!!,
                    idpClientId!!, identityPoolId!!, identityPoolIdUrl!!, userPoolId!!, mainUrl!!
                )
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the shared preference used by the class
     */
    private fun getSharedPrefs(context : Context) : SharedPreferences {
        // MODE_PRIVATE limits the file to this app, and the same file name is used for both
        // writing and reading.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private fun getEncryptionService(context : Context): EncryptionService {
        return EncryptionFactory().newAsymmetricEncryption(
            context.applicationContext,
            ENCRYPTION_ALIAS
        )
    }

    companion object {
        const val PREFS_NAME = "AuthCredentialsKeeper"
        const val KEY_PASSWORD = "password"
        const val KEY_USER_NAME = "user_name"
        /**
         * The stored key string, not the constant's name, is what persists; changing it strands
         * values already saved under the old string.
         */
        const val KEY_IDP_CLIENT_ID = "KEY_DIP_CLIENT_ID"
        const val KEY_REGION_ID = "KEY_REGION_ID"
        const val KEY_IDENTITY_POOL_ID = "KEY_IDENTITY_POOL_ID"
        const val KEY_IDENTITY_POLL_ID_URL = "KEY_IDENTITY_POLL_ID_URL"
        const val KEY_USER_POOL_ID = "KEY_USER_POOL_ID"
        const val KEY_MAIN_URL = "KEY_MAIN_URL"

        const val ENCRYPTION_ALIAS : String = "MELSATOR_ALAIS"
    }
}

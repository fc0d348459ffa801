/*
 * Stores video upload settings in one private SharedPreferences file. It keeps a daily upload hour
 * and minute, a flag for whether uploads are allowed, and an S3 prefix and bucket for each video
 * file path. Every accessor opens the same file. Writers use apply, which commits the change in
 * memory at once and writes it to disk in the background.
 */
package com.melsator.data.miner.domain.common.auth

import android.content.Context
import android.content.SharedPreferences
import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionFactory
import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionService
import java.security.SecureRandom

class VideosCredentialsKeeper {

    fun storeVideoUploadTime(context: Context, hourOfDay: Int, minute: Int) {
        getSharedPrefs(context).edit()
            .putInt(KEY_VIDEO_UPLOAD_HOUR, hourOfDay)
            .putInt(KEY_VIDEO_UPLOAD_MINUTE, minute)
            .apply()
    }

    /**
     * With the minute default of 0, an unset time reads as 02:00.
     */
    fun getVideoUploadHourOfDay(context: Context): Int {
        return getSharedPrefs(context)
            .getInt(KEY_VIDEO_UPLOAD_HOUR, 2)
    }

    fun getVideoUploadMinute(context: Context): Int {
        return getSharedPrefs(context)
            .getInt(KEY_VIDEO_UPLOAD_MINUTE, 0)
    }

    /**
     * Uploads count as allowed until the flag is stored as false.
     */
    fun isVideosUploadAllowed(context: Context): Boolean {
        return getSharedPrefs(context)
            .getBoolean(KEY_IS_UPLOAD_ALLOWED, true)
    }

    fun setVideosUploadAllowed(context: Context, isVideosUploadAllowed: Boolean) {
        getSharedPrefs(context).edit()
            .putBoolean(KEY_IS_UPLOAD_ALLOWED, isVideosUploadAllowed)
            .apply()
    }

    /**
     * The file path itself is the key, so these entries sit beside the settings keys. Prefix
     * "videos/x" with bucket "b1" is stored as "videos/x$b1".
     */
    fun setVideoFileCredentials(context: Context, filePath: String, s3Prefix: String, bucket: String) {
        getSharedPrefs(context).edit()
            .putString(filePath, "$s3Prefix\$$bucket")
            .apply()
    }

    fun getVideoFileCredentials(context: Context, filePath: String): String {
        // A path that was never stored gives "unknown_unknown". The elvis only satisfies
        // getString's nullable return type.
        val credentials = getSharedPrefs(context).getString(filePath, "unknown_unknown")
        return credentials ?: "unknown_unknown"
    }

    private fun getSharedPrefs(context: Context) : SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun getEncryptionService(context: Context) : EncryptionService =
        EncryptionFactory().newAsymmetricEncryption(context.applicationContext, ENCRYPTION_ALIAS)

    companion object {
        private const val PREFS_NAME = "MP4_CREDENTIALS_KEEPER_PREFS"
        private const val ENCRYPTION_ALIAS = "MP4_KEEPER_ALAIS"
        private const val KEY_VIDEO_UPLOAD_HOUR = "KEY_VIDEO_UPLOAD_HOUR"
        private const val KEY_VIDEO_UPLOAD_MINUTE = "KEY_VIDEO_UPLOAD_MINUTE"
        private const val KEY_IS_UPLOAD_ALLOWED = "key_is_upload_allowed"
    }

    /**
     * Builds a string of length characters, each picked by SecureRandom from 62 letters and
     * digits.
     */
    private fun generateRandomDecryptKey(length: Int): String {
        val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val secureRandom = SecureRandom()
        return (1..length)
            .map { secureRandom.nextInt(allowedChars.size) }
            .map(allowedChars::get)
            .joinToString("")
    }
}

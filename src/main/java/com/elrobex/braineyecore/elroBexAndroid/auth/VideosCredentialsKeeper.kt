/*
 * Keeps video upload settings in one private SharedPreferences file. These are a daily upload time
 * that defaults to 2:00, an upload-allowed flag that defaults to true, and a string per file path.
 * Every setter writes with apply, which updates memory at once and saves to disk asynchronously.
 */
package com.elrobex.braineyecore.elroBexAndroid.auth

import android.content.Context
import android.content.SharedPreferences
import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionFactory
import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionService
import kotlin.random.Random

class VideosCredentialsKeeper {

    fun storeVideoUploadTime(context: Context, hourOfDay: Int, minute: Int) {
        getSharedPrefs(context).edit().putInt(KEY_VIDEO_UPLOAD_HOUR, hourOfDay).putInt(KEY_VIDEO_UPLOAD_MINUTE, minute).apply()
    }

    fun getVideoUploadHourOfDay(context: Context): Int {
        return getSharedPrefs(context).getInt(KEY_VIDEO_UPLOAD_HOUR, 2)
    }

    fun getVideoUploadMinute(context: Context): Int {
        return getSharedPrefs(context).getInt(KEY_VIDEO_UPLOAD_MINUTE, 0)
    }

    fun isVideosUploadAllowed(context: Context): Boolean {
        return getSharedPrefs(context).getBoolean(KEY_IS_UPLOAD_ALLOWED, true)
    }

    fun setVideosUploadAllowed(context: Context, isVideosUploadAllowed: Boolean) {
        getSharedPrefs(context).edit().putBoolean(KEY_IS_UPLOAD_ALLOWED, isVideosUploadAllowed).apply()
    }

    // Stored as "<s3Prefix>$<bucket>" under the file path key.
    fun setVideoFileCredentials(context: Context, filePath: String, s3Prefix: String, bucket: String) {
        // The file path itself is the preference key, so saving the same path again overwrites it;
        // for example, prefix "a/b" and bucket "c" store "a/b$c".
        getSharedPrefs(context).edit().putString(filePath, "$s3Prefix$$bucket").apply()
    }

    /**
     * A path that was never stored returns "unknown_unknown".
     */
    fun getVideoFileCredentials(context: Context, filePath: String): String {
        return getSharedPrefs(context).getString(filePath, "unknown_unknown") ?: "unknown_unknown"
    }

    private fun getSharedPrefs(context: Context): SharedPreferences {
        // Every instance opens the same named file, so they all share these settings.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private fun getEncryptionService(context: Context): EncryptionService {
        return EncryptionFactory().newAsymmetricEncryption(context.applicationContext, ENCRYPTION_ALIAS)
    }

    // Random alphanumeric string of the given length.
    private fun generateRandomDecryptKey(length: Int): String {
        val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        // Each of the length characters is drawn independently from 62 letters and digits, so a
        // length of 0 gives an empty string.
        return (1..length)
            .map { charPool[Random.nextInt(0, charPool.size)] }
            .joinToString("")
    }

    companion object {
        private const val ENCRYPTION_ALIAS = "MP4_KEEPER_ALAIS"
        private const val PREFS_NAME = "MP4_CREDENTIALS_KEEPER_PREFS"

        private const val KEY_VIDEO_UPLOAD_HOUR = "KEY_VIDEO_UPLOAD_HOUR"
        private const val KEY_VIDEO_UPLOAD_MINUTE = "KEY_VIDEO_UPLOAD_MINUTE"

        private const val KEY_IS_UPLOAD_ALLOWED = "key_is_upload_allowed"
    }

}

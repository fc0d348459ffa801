/*
 * Wraps one private SharedPreferences file of SDK settings, obtained through getInstance and then
 * shared. The API key, base URL and user id are encrypted with an asymmetric EncryptionService
 * before being written and are decrypted on read, while flags and other strings are stored as they
 * are. Per-subject intro flags use keys built by putting the subject id in front of a fixed
 * suffix. Most store methods use apply(), so writes are queued asynchronously, and the public key
 * constants let other code read values through getBoolean and getString.
 */
package com.melsator.data.miner.data.local

import android.content.Context
import android.content.SharedPreferences

import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionFactory
import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionService

class MobileSDKPreferences(context: Context) {

    private val mPrefs: SharedPreferences = context.getSharedPreferences(MOBILE_SDK_PREFS, Context.MODE_PRIVATE)

    /**
     * Built from the application context with a fixed alias; every encrypted value in this class
     * goes through this one service.
     */
    private val mEncryptionService: EncryptionService = EncryptionFactory().newAsymmetricEncryption(context.applicationContext, ENCRYPTION_ALIAS)

    /**
     * Checks only that the key is present, not whether its value decrypts or is non-empty.
     */
    fun keyExists(key: String): Boolean {
        return mPrefs.contains(key)
    }

    fun storeApiKey(apiKey: String) {
        val encryptedKey = mEncryptionService.encrypt(apiKey)
        mPrefs.edit().apply {
            putString(API_KEY_PREF, encryptedKey)
            apply()
        }
    }

    /**
     * A missing entry reaches decrypt as null, so the result is whatever the encryption service
     * returns for null.
     */
    fun getApiKey(): String? {
        val encryptedKey = mPrefs.getString(API_KEY_PREF, null)
        return mEncryptionService.decrypt(encryptedKey)
    }

    fun storeBaseUrl(baseUrl: String) {
        val encryptedBaseUrl = mEncryptionService.encrypt(baseUrl)
        mPrefs.edit().apply {
            putString(BASE_URL_PREF, encryptedBaseUrl)
            apply()
        }
    }

    fun getBaseUrl(): String? {
        val encryptedBaseUrl = mPrefs.getString(BASE_URL_PREF, null)
        return mEncryptionService.decrypt(encryptedBaseUrl)
    }

    fun storeHardwareSupportVideoRecording(hardwareSupportVideoRecording: Boolean) {
        mPrefs.edit().apply {
            putBoolean(HARDWARE_SUPPORT_VIDEO_RECORDING_PREF, hardwareSupportVideoRecording)
            apply()
        }
    }

    /**
     * Defaults to true, so the hardware counts as supporting recording until false has been
     * stored.
     */
    fun getHardwareSupportVideoRecording(): Boolean {
        return mPrefs.getBoolean(HARDWARE_SUPPORT_VIDEO_RECORDING_PREF, true)
    }

    /**
     * The key is the subject id followed by the suffix, e.g. subject "42" gives
     * "42BRAIN_HEALTH_INTRO_PREF", so each subject has its own flag, which reads false until it is
     * stored.
     */
    fun storeBrainHealthIntroStatus(subjectId: String, isDisplayed: Boolean) {
        mPrefs.edit().apply {
            putBoolean("${subjectId}$BRAIN_HEALTH_INTRO_PREF", isDisplayed)
            apply()
        }
    }

    fun getBrainHealthIntroStatus(subjectId: String): Boolean {
        return mPrefs.getBoolean("${subjectId}$BRAIN_HEALTH_INTRO_PREF", false)
    }

    fun storePostCollisionIntroStatus(subjectId: String, isDisplayed: Boolean) {
        mPrefs.edit().apply {
            putBoolean("$subjectId$POST_COLLISION_INTRO_PREF", isDisplayed)
            apply()
        }
    }

    fun getPostCollisionIntroStatus(subjectId: String): Boolean {
        return mPrefs.getBoolean("$subjectId$POST_COLLISION_INTRO_PREF", false)
    }

    /**
     * A missing entry is read as the empty string before decrypting, and a null or empty decrypt
     * result is turned into "", so the result is never null.
     */
    fun getUserId(): String {
        val encryptedUserId = mPrefs.getString(KEY_ELROBEX_USER_ID, "")
        val userId = mEncryptionService.decrypt(encryptedUserId)
        return if (userId.isNullOrEmpty()) {
            ""
        } else {
            userId
        }
    }

    /**
     * A null id is passed straight to encrypt, so what gets stored then depends on the encryption
     * service.
     */
    fun storeElroBexUserId(userId: String?) {
        val encryptedUserId = mEncryptionService.encrypt(userId)
        mPrefs.edit().apply {
            putString(KEY_ELROBEX_USER_ID, encryptedUserId)
            apply()
        }
    }

    fun storeDemoMode(demoMode: Boolean) {
        mPrefs.edit().apply {
            putBoolean(KEY_DEMO_MODE, demoMode)
            apply()
        }
    }

    fun storeDevModeOn(devMode: Boolean) {
        mPrefs.edit().apply {
            putBoolean(KEY_DEV_MODE, devMode)
            apply()
        }
    }

    /**
     * Uses commit(), which writes synchronously on the calling thread, unlike the apply() calls
     * elsewhere in this class.
     */
    fun storeAppVersion(version: String) {
        mPrefs.edit().apply {
            putString(KEY_APP_VERSION, version)
            commit()
        }
    }

    /**
     * These generic readers serve the public key constants, e.g. getBoolean(KEY_DEMO_MODE, false),
     * because those flags have no dedicated getter here.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mPrefs.getBoolean(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String? = null): String? {
        return mPrefs.getString(key, defaultValue)
    }

    fun storeClinicalRawDataOn(isClinicalRawDataEnable: Boolean) {
        mPrefs.edit().apply {
            putBoolean(KEY_CLINICAL_RAW_DATA_ENABLE, isClinicalRawDataEnable)
            apply()
        }
    }

    fun storeRequestedTests(testType: String) {
        mPrefs.edit().apply {
            putString(KEY_REQUESTED_TESTS, testType)
            apply()
        }
    }


    fun storeSubjectRegion(region: String) {
        mPrefs.edit().apply {
            putString(KEY_SUBJECT_REGION,region)
            apply()
        }
    }

    fun  storeOperatorName(operatorName:String){
        mPrefs.edit().apply {
            putString(KEY_OPERATOR_NAME,operatorName)
            apply()
        }
    }

    fun storeDoubleFlashEnabled(doubleFlashEnabled: Boolean){
        mPrefs.edit().apply {
            putBoolean(KEY_DOUBLE_FLASH_ENABLED,doubleFlashEnabled)
            apply()
        }
    }

    fun storeOneTrackEnabled(oneTrackEnabled: Boolean){
        mPrefs.edit().apply {
            putBoolean(KEY_ONE_TRACK,oneTrackEnabled)
            apply()
        }
    }

    fun storeDisplayScoreScreen(displayScoreScreen: Boolean){
        mPrefs.edit().apply {
            putBoolean(KEY_DISPLAY_SCORE_SCREEN,displayScoreScreen)
            apply()
        }
    }



    /**
     * Private constants are reached only through this class's own methods, while the public ones
     * are the keys that outside code can pass to getBoolean or getString.
     */
    companion object {
        private const val MOBILE_SDK_PREFS = "MOBILE_SDK_PREFS"
        private const val API_KEY_PREF = "API_KEY_PREF"
        private const val ENCRYPTION_ALIAS = "ELROBEX_ALIAS"
        private const val BASE_URL_PREF = "BASE_URL_PREFS"
        const val HARDWARE_SUPPORT_VIDEO_RECORDING_PREF = "HARDWARE_SUPPORT_VIDEO_RECORDING_PREF"
        private const val BRAIN_HEALTH_INTRO_PREF = "BRAIN_HEALTH_INTRO_PREF"
        private const val POST_COLLISION_INTRO_PREF = "POST_COLLISION_INTRO_PREF"
        private const val KEY_APP_VERSION = "KEY_APP_VERSION"
        const val KEY_ELROBEX_USER_ID = "KEY_ELROBEX_USER_ID"
        const val KEY_DEMO_MODE = "KEY_DEMO_MODE"
        const val KEY_DEV_MODE = "KEY_DEV_MODE"
        const val KEY_CLINICAL_RAW_DATA_ENABLE = "KEY_CLINICAL_RAW_DATA_ENABLE"
        const val KEY_REQUESTED_TESTS = "KEY_REQUESTED_TESTS"
        const val KEY_SUBJECT_REGION ="KEY_SUBJECT_REGION"
        const val KEY_OPERATOR_NAME ="KEY_OPERATOR_NAME"
        const val KEY_DOUBLE_FLASH_ENABLED ="KEY_DOUBLE_FLASH_ENABLED"
        const val KEY_ONE_TRACK ="KEY_ONE_TRACK"
        const val KEY_DISPLAY_SCORE_SCREEN ="KEY_DISPLAY_SCORE_SCREEN"
        private var instance: MobileSDKPreferences? = null

        /**
         * Only the context from the first call is used; later calls return the cached object and
         * ignore their argument.
         */
        fun getInstance(context: Context): MobileSDKPreferences {
            if (instance == null) {
                instance = MobileSDKPreferences(context)
            }

            return instance as MobileSDKPreferences
        }
    }
}

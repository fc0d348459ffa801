/*
 * Wraps one private SharedPreferences file of SDK settings. The API key, base URL and user ID are
 * stored encrypted by an asymmetric encryption service under a fixed alias; flags, strings and
 * counters are stored in plain form. Reads fall back to fixed defaults when an entry is absent.
 * Writes use apply, so they change memory at once and reach disk asynchronously. getInstance hands
 * out one shared instance, created with the context of the first call.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionFactory
import com.elrobex.braineyecore.elroBexAndroid.encryption.EncryptionService
import com.elrobex.braineyecore.shared.models.response.ScoreType

class ElrobexPreferences(context: Context) {
    private val mPrefs: SharedPreferences = context.getSharedPreferences(
        MOBILE_SDK_PREFS,
        Context.MODE_PRIVATE
    )
    /**
     * All encryption and decryption of the stored secrets go through this service.
     */
    private val mEncryptionService: EncryptionService = EncryptionFactory().newAsymmetricEncryption(
        context.applicationContext,
        ENCRYPTION_ALIAS
    )

    /**
     * Checks only whether any entry exists under the key, whatever its type or whether it is
     * encrypted.
     */
    fun keyExists(key: String): Boolean {
        return mPrefs.contains(key)
    }

    /**
     * Stores only the encrypted form; read it back through apiKey.
     */
    fun storeApiKey(apiKey: String) {
        mPrefs.edit().putString(
            API_KEY_PREF,
            mEncryptionService.encrypt(
                apiKey
            )
        ).apply()
    }

    /**
     * The stored value is decrypted on every read; a missing entry passes null to decrypt, which
     * gives null.
     */
    val apiKey: String?
        get() = mEncryptionService.decrypt(
            mPrefs.getString(API_KEY_PREF, null)
        )

    fun storeBaseUrl(baseUrl: String) {
        mPrefs.edit().putString(
            BASE_URL_PREF,
            mEncryptionService.encrypt(
                baseUrl
            )
        ).apply()
    }

    /**
     * Reads through the same decrypt path as apiKey.
     */
    val baseUrl: String?
        get() = mEncryptionService.decrypt(
            mPrefs.getString(BASE_URL_PREF, null)
        )

    fun storeHardwareSupportVideoRecording(hardwareSupportVideoRecording: Boolean) {
        mPrefs.edit().putBoolean(
            HARDWARE_SUPPORT_VIDEO_RECORDING_PREF, hardwareSupportVideoRecording
        ).apply()
    }

    /**
     * Defaults to true, so video recording counts as supported until false is stored.
     */
    fun getHardwareSupportVideoRecording(): Boolean {
        return mPrefs.getBoolean(HARDWARE_SUPPORT_VIDEO_RECORDING_PREF, true)
    }

    /**
     * A missing entry passes an empty default to decrypt. Any null or empty result becomes an
     * empty string, so callers never get null.
     */
    fun getUserId(): String {
        val id = mEncryptionService.decrypt(mPrefs.getString(KEY_ELROBEX_USER_ID, ""))

        return when (id.isNullOrEmpty()) {
            true -> ""
            else -> id
        }
    }

    fun isDemoMode(): Boolean {
        return mPrefs.getBoolean(KEY_DEMO_MODE, false)
    }

    fun isDevMode(): Boolean {
        return mPrefs.getBoolean(KEY_DEV_MODE, false)
    }

    fun isClinicalRawDataEnable(): Boolean {
        return mPrefs.getBoolean(KEY_CLINICAL_RAW_DATA_ENABLE, false)
    }

    /**
     * The generic accessors read and write plain values under any key and bypass encryption.
     * Reading an encrypted key this way returns its stored encrypted text.
     */
    fun setBoolean(key: String, value: Boolean) {
        mPrefs.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean) : Boolean {
        return mPrefs.getBoolean(key, defValue)
    }

    /**
     * A null value removes the key, so a later getString returns its default.
     */
    fun setString(key: String, value: String?) {
        if (value != null) mPrefs.edit().putString(key, value).apply()
        else mPrefs.edit().remove(key).apply()
    }

    fun getString(key: String, defValue: String) : String {
        // The elvis covers the platform's nullable return type.
        return mPrefs.getString(key, defValue) ?: defValue
    }

    fun getRequestedTests() : String {
        return getString(KEY_REQUESTED_TESTS, DEFAULT_TEST_VALUE)
    }

    fun getAppVersion() : String {
        return mPrefs.getString(KEY_APP_VERSION, "3.4.1.2-prolific-1") ?: "3.4.1.2-prolific-1"
    }

    fun getSubjectRegion() : String {
        return getString(KEY_SUBJECT_REGION, "")
    }

    /**
     * The key joins the base name, the score type's string form and the subject ID, so subject
     * "s1" gives KEY_NORMAL_RANGES_NUM_<scoreType>_s1. Each subject and score type has its own
     * counter, which defaults to 0.
     */
    fun getNormalRangesNum(subjectId: String, scoreType: ScoreType): Int {
        return mPrefs.getInt(KEY_NORMAL_RANGES_NUM + "_$scoreType" + "_$subjectId", 0)
    }

    /**
     * Must build the key exactly as getNormalRangesNum does, or reads will miss the stored value.
     */
    fun setNormalRangesNum(value: Int,  subjectId: String, scoreType: ScoreType) {
        mPrefs.edit().putInt(KEY_NORMAL_RANGES_NUM + "_$scoreType" + "_$subjectId", value).apply()
    }

    fun getOperatorName() : String {
        return getString(KEY_OPERATOR_NAME, "unknown")
    }

    fun isOneTrack(): Boolean {
        return mPrefs.getBoolean(KEY_ONE_TRACK, false)
    }

    fun isDoubleFlashEnabled(): Boolean {
        return mPrefs.getBoolean(KEY_DOUBLE_FLASH_ENABLED, false)
    }

    fun isDisplayScoreScreen(): Boolean {
        // Defaults to true, unlike the other is-prefixed flags here, which default to false.
        return mPrefs.getBoolean(KEY_DISPLAY_SCORE_SCREEN, true)
    }

    companion object {
        private var instance: ElrobexPreferences? = null

        // The name of the SDK shared prefs file.
        private const val MOBILE_SDK_PREFS = "MOBILE_SDK_PREFS"

        // The alias used to store the key store in the Android secure storage.
        private const val ENCRYPTION_ALIAS = "ELROBEX_ALIAS"

        private const val API_KEY_PREF = "API_KEY_PREF"
        private const val BASE_URL_PREF = "BASE_URL_PREFS"
        const val HARDWARE_SUPPORT_VIDEO_RECORDING_PREF =
            "HARDWARE_SUPPORT_VIDEO_RECORDING_PREF"

        const val KEY_BUCKET_NAME = "KEY_BUCKET_NAME"
        const val KEY_ELROBEX_USER_ID = "KEY_ELROBEX_USER_ID"
        const val KEY_DEV_MODE = "KEY_DEV_MODE"
        const val KEY_DEMO_MODE = "KEY_DEMO_MODE"
        const val KEY_CLINICAL_RAW_DATA_ENABLE = "KEY_CLINICAL_RAW_DATA_ENABLE"
        const val KEY_REQUESTED_TESTS = "KEY_REQUESTED_TESTS"
        const val KEY_APP_VERSION = "KEY_APP_VERSION"
        const val KEY_SUBJECT_REGION = "KEY_SUBJECT_REGION"
        const val KEY_NORMAL_RANGES_NUM = "KEY_NORMAL_RANGES_NUM"
        const val KEY_OPERATOR_NAME = "KEY_OPERATOR_NAME"
        const val KEY_DOUBLE_FLASH_ENABLED = "KEY_DOUBLE_FLASH_ENABLED"
        const val KEY_DISPLAY_SCORE_SCREEN = "KEY_DISPLAY_SCORE_SCREEN"
        const val KEY_ONE_TRACK = "KEY_ONE_TRACK"
        const val PLR_ONLY_VALUE = "PLR Only"
        const val SMP_ONLY_VALUE = "SMP Only"
        const val DEFAULT_TEST_VALUE = "Default"

        /**
         * The first call creates the instance; later calls return it and ignore their context
         * argument.
         */
        fun getInstance(context: Context): ElrobexPreferences {
            if (Companion.instance == null)
                Companion.instance = ElrobexPreferences(context)
            return Companion.instance!!
        }
    }
}

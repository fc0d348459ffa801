/*
 * Reads three values from Firebase Remote Config through callbacks: a referral-link switch, a
 * minimum allowed version, and an API key taken from a JSON value. The constructor installs XML
 * defaults and a 60-second minimum fetch interval. Each query then calls fetchAndActivate and
 * reads the activated value in its completion listener, so each call may hit the network unless
 * the last fetch is under 60 seconds old. When a fetch fails, each method has its own fallback:
 * false, true (allowed) or null.
 */
package com.melsator.data.miner.presentation.common

import com.melsator.data.miner.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.json.JSONObject

class RemoteConfigManager {
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig

    init {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60)
                .build()
        // Defaults come from the XML resource, so getBoolean, getLong and getString return them
        // when the server has no value for a key.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

    }

    fun isUseReferralLinkON(listener: OnUserReferralLinkResult) {
        mFirebaseRemoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(OnCompleteListener() { task: Task<Boolean> ->
                    if (task.isSuccessful)
                        listener.onUseReferralLinkResponse(mFirebaseRemoteConfig!!.getBoolean(USE_REFERRAL_LINK))
                    else
                        listener.onUseReferralLinkResponse(false)
                })

    }

    fun isVersionAllowed(listener: OnVersionAllowedResult) {
        mFirebaseRemoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(OnCompleteListener() { task: Task<Boolean> ->
                    if (task.isSuccessful) {
                        // Example: a remote minimum of 40 gives 38 >= 40, which is false; a
                        // minimum of 38 or lower gives true.
                        val allowedVersion: Long = mFirebaseRemoteConfig!!.getLong(KEY_MIN_ALLOWED_VERSION)
                        // 38 is this build's version code
                        listener.onVersionAllowedResponse(38L >= allowedVersion)
                    } else
                        listener.onVersionAllowedResponse(true)
                })
    }

    fun getAPIKey(listener: OnAPIKeyResult) {
        mFirebaseRemoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(OnCompleteListener() { task: Task<Boolean> ->
                    if (task.isSuccessful) {
                        // Malformed JSON or a missing "qa" field throws, and the catch reports
                        // null so the listener is still called.
                        try {
                            val apiKeysJsonObject = JSONObject(mFirebaseRemoteConfig!!.getString(API_KEY_V2))

                            val apiKey: String = apiKeysJsonObject.getString("qa")

                            listener.onAPIKey(apiKey)


                        } catch (exception: Exception) {
                            listener.onAPIKey(null)
                        }

                    } else
                        listener.onAPIKey(null)


                })
    }

    interface OnUserReferralLinkResult {
        fun onUseReferralLinkResponse(useReferral: Boolean)
    }

    interface OnAPIKeyResult {
        fun onAPIKey(apiKey: String?)
    }

    interface OnVersionAllowedResult {
        fun onVersionAllowedResponse(isValid: Boolean)
    }


    companion object {

        const val USE_REFERRAL_LINK = "use_referral_link"
        const val KEY_MIN_ALLOWED_VERSION = "min_allowed_version"
        private const val API_KEY_V2 = "api_key_v2"
    }


}

/*
 * Caches one shared API key fetched through RemoteConfigManager: fetchAPIKey stores the result in
 * mApiKey before notifying the optional listener, and getAPIKey reads that cache, returning null
 * until a fetch reports back.
 */
package com.melsator.data.miner.data.common

import com.melsator.data.miner.presentation.common.RemoteConfigManager

class ApiKeyKeeper private constructor() {
    var mApiKey: String? = null

    interface OnAPIKeyFetched {
        fun onAPIKeyFetched(apikey: String?)
    }

    /**
     * Each call creates a fresh RemoteConfigManager, and whichever result arrives last overwrites
     * mApiKey.
     */
    fun fetchAPIKey(onFetchedListener: OnAPIKeyFetched? = null) {
        RemoteConfigManager().getAPIKey(object : RemoteConfigManager.OnAPIKeyResult {
            override fun onAPIKey(apiKey: String?) {
                mApiKey = apiKey
                onFetchedListener?.onAPIKeyFetched(mApiKey)
            }

        })
    }

    fun getAPIKey(): String? {
        return mApiKey
    }

    companion object {
        private var apiKeyKeeper: ApiKeyKeeper? = null
        val instance: ApiKeyKeeper
            get() {
                if (apiKeyKeeper == null) {
                    apiKeyKeeper = ApiKeyKeeper()
                }
                return apiKeyKeeper!!
            }
    }
}

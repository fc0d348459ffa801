package com.elrobex.braineyecore.elroBexAndroid.data.trends

/**
 * Interface for making API calls to get trends.
 * Implementations should handle network requests and callbacks.
 */

interface GetTrendsAPICaller {

    /**
     * Returns nothing; the outcome arrives only through the callback, with either a response or a
     * status and error message.
     */
    fun callGetTrendsAPI(
        baseURL: String,
        appName: String?,
        subjectID: String?,
        appVersion: String?,
        platform: String?,
        token: String,
        callback: OnGetTrendsCallback
    )
}

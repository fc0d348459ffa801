package com.elrobex.braineyecore.elroBexAndroid.data.analyze

/**
 * Contract for starting a session; every argument except baseURL, osVersion, isDemoMode and token
 * may be null.
 */
interface CreateSessionAPICaller {
    fun callCreateSessionAPI(
        baseURL: String,
        time: String?, sessionType: String?, appName: String?,
        subjectID: String?, userId: String?,
        appVersion: String?, platform: String?,
        deviceBrand: String?, deviceModel: String?,
        osVersion: String, isDemoMode: Boolean, token: String,
        listener: OnStartSessionResponse
    )
}

/*
 * Declares the contract for posting a create-test request; implementations report the asynchronous
 * outcome through the given OnCreateTestResponse listener rather than a return value.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

interface CreateTestAPICaller {
    fun callCreateTestAPI(
        baseURL: String,
        time: String?,
        testType: String?,
        sessionId: String?,
        appName: String?,
        subjectId: String?,
        userId: String?,
        appVersion: String?,
        platform: String?,
        deviceBrand: String?,
        deviceModel: String?,
        osVersion: String,
        token: String,
        listener: OnCreateTestResponse
    )
}

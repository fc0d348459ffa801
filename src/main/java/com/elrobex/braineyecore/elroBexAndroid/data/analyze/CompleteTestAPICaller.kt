/*
 * Declares the contract for reporting a finished test. The caller passes identifiers, timing,
 * status, host app and device details, metadata and a token, and the result arrives through the
 * listener rather than as a return value.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.shared.models.TestMetadata

interface CompleteTestAPICaller {
    fun callCompleteTest(
        baseURL: String,
        subjectID: String?, userId: String?, testType: String?,
        completeTime: String?, sessionId: String?,
        status: String?, testId: String?, appName: String?, appVersion: String?,
        platform: String?, deviceBrand: String?,
        deviceModel: String?, osVersion: String, testMetadata: TestMetadata?,
        token: String, listener: OnCompleteTestResponse
    )
}

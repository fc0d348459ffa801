/*
 * Declares the call that completes and scores a session from its SessionInfo plus host app and
 * device details, with the outcome passed to a callback as a nullable response, a nullable Int and
 * a nullable String.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.shared.data.SessionInfo
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse

interface CompleteAndScoreAPICaller {
    fun callCompleteAndScoreAPI(
        baseURL: String,
        time: String?,
        sessionId: String?,
        sessionMetaData: SessionInfo?,
        appName: String?,
        subjectID: String?,
        appVersion: String?,
        platform: String?,
        deviceBrand: String?,
        deviceModel: String?,
        osVersion: String,
        token: String,
        callback: (CompleteAndScoreResponse?, Int?, String?) -> Unit
    )
}

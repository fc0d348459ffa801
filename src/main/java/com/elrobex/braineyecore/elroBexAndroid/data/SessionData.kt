/*
 * Holds the three nullable fields of one session. isValid is true only when all three are set, and
 * toString prints completeAndScoreResponse under the label sessionResponse.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse

data class SessionData(
    var sessionId: String? = null,
    var completeAndScoreResponse: CompleteAndScoreResponse? = null,
    var sessionStartTime: String? = null
) {

    fun isValid(): Boolean {
        return (sessionId != null && completeAndScoreResponse != null && sessionStartTime != null)
    }

    override fun toString(): String {
        return "SessionData(sessionId='$sessionId', sessionResponse='$completeAndScoreResponse', sessionStartTime='$sessionStartTime')"
    }
}

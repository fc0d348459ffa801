/*
 * Receives a complete-test outcome: response or null, status code or null, optional error text.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CompleteTestResponse

interface OnCompleteTestResponse {
    fun onCompleteTestResponse(completeTestResponse: CompleteTestResponse?, httpsStatusCode: Int?, error: String? = null)
}

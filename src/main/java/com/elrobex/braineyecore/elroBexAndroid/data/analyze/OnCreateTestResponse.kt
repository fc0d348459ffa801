/*
 * Receives the create-test outcome from CreateTestAPICallerImpl: response, status code and error
 * text, each nullable.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateTestResponse

interface OnCreateTestResponse {
    fun onCreateTestResponse(createTestResponse: CreateTestResponse?, httpStatusCode: Int?, error: String? = null)
}

/*
 * Receives CreateSessionAPICallerImpl's outcome: nullable response, nullable status code, and
 * error text defaulting to null.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateSessionResponse

interface OnStartSessionResponse {
    fun onStartSessionResponse(createSessionResponse: CreateSessionResponse?, httpStatusCode: Int?, error: String? = null)
}

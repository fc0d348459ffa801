/*
 * Receives an analysis outcome: response or null, status code or null, and optional error text.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.AnalysisResponse

interface OnAnalisisResponse {
    fun onAnalysisResponse(analysisResponse: AnalysisResponse?, httpStatusCode: Int?, error: String? = null)
}

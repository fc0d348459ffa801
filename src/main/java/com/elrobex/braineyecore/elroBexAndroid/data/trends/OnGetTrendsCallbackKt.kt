package com.elrobex.braineyecore.elroBexAndroid.data.trends

import com.elrobex.braineyecore.shared.models.response.TrendsResponse

/**
 * Type alias for the callback function that handles the response from the trends API.
 * It takes a [TrendsResponse] object, an HTTP status code, and an error message as parameters.
 * The response may be null if the request failed.
 */
typealias OnGetTrendsCallback = (response: TrendsResponse?, httpStatus: Int?, errorMessage: String?) -> Unit

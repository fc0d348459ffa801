package com.elrobex.braineyecore.elroBexAndroid.data.trends

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request model for the trends API
 */

@Serializable
class GetTrendsRequest {
    /**
     * Serialized as snake_case to match the API's field name.
     */
    @SerialName("subject_id")
    var subjectId: String? = null
}

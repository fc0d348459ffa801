/*
 * Serializable pair of numeric bounds, mapped from the lower_bound and upper_bound JSON keys.
 */
package com.elrobex.braineyecore.shared.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Range(
    @SerialName("lower_bound") val lowerBound: Double,
    @SerialName("upper_bound") val upperBound: Double,
)

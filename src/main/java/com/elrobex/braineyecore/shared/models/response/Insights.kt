/*
 * Serializable summary of a value: its average, its latest reading and a Range.
 */
package com.elrobex.braineyecore.shared.models.response

import kotlinx.serialization.Serializable

@Serializable
data class Insights(
    val average: Double,
    val latest: Double,
    val range: Range
)

/*
 * Serializable pairing of a Range with its start_date, where startDate stays mutable after
 * decoding.
 */
package com.elrobex.braineyecore.shared.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NormalRange(
    val range: Range,
    @SerialName("start_date") var startDate: Double,
)

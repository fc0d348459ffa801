/*
 * Lists measurement units, each written as its lowercase name when serialized.
 */
package com.elrobex.braineyecore.shared.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Unit {
    @SerialName("percentage") PERCENTAGE,
    @SerialName("milliseconds") MILLISECONDS
}

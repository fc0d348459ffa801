/*
 * Serializable score value paired with a mutable numeric timestamp.
 */
package com.elrobex.braineyecore.shared.models.response

import kotlinx.serialization.Serializable

@Serializable
data class ScorePoint(
    val value: Double,
    var timestamp: Double
)

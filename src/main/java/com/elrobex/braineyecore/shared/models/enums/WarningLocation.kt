package com.elrobex.braineyecore.shared.models.enums

/**
 * Describe the provided point location when analyzing the user face
 */
enum class WarningLocation {
    /**
     * GOOD means the face point needs no correction.
     */
    GOOD,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}

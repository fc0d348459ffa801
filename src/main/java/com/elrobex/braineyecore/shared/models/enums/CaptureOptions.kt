/*
 * Selects what to capture: nothing, frames, eye squares, or both.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class CaptureOptions {
    NONE,
    FRAME,
    EYE_SQUARES,
    BOTH
}

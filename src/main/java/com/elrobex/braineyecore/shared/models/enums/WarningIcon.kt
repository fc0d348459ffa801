package com.elrobex.braineyecore.shared.models.enums

/**
 * Describe the possible warning for the user calibration
 */
enum class WarningIcon {
    /**
     * NONE means calibration has no warning to show.
     */
    NONE,
    NO_FACE,
    MOVE_FURTHER,
    MOVE_CLOSER,
    TOO_BRIGHT,
    TOO_DARK
}

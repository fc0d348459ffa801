package com.elrobex.braineyecore.shared.models.enums

/**
 * The icon that will be presented according to [WarningLocation]
 */
enum class WarningDirectionIcon {
    /**
     * NONE shows no arrow, matching the GOOD location.
     */
    NONE,
    LEFT_ARROW,
    RIGHT_ARROW,
    TOP_ARROW,
    BOTTOM_ARROW,
}

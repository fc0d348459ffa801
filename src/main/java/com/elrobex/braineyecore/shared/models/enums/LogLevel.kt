/*
 * Severity levels whose value string matches each constant's name exactly.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class LogLevel(val value:String) {
    DEBUG("DEBUG"),
    INFO("INFO"),
    WARNING("WARNING"),
    ERROR("ERROR"),
    NONE("NONE")
}

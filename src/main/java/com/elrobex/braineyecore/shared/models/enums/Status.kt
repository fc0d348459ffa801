/*
 * Three-level status scale, ordered GOOD, WARNING, ERROR by ordinal.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class Status {
    GOOD,
    WARNING,
    ERROR;
}

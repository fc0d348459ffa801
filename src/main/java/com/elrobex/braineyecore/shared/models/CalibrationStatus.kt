/*
 * Three start states: green allowing or hiding start, or red disallowing it.
 */
package com.elrobex.braineyecore.shared.models

enum class CalibrationStatus {
    GREEN_LIGHT_ALLOW_START,
    GREEN_LIGHT_HIDE_START,
    RED_LIGHT_DISALLOW_START,
}

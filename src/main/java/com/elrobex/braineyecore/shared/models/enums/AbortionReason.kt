/*
 * Enumerates six abortion reasons, with lowercase snake-case constant names as written.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class AbortionReason{
    runtime_compliance,
    os_aborted,
    user_aborted,
    light_error,
    calibration_aborted,
    no_light_sensor
}

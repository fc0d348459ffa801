/*
 * Chooses the screen event for an SMP bad-test reason by exact string match, defaulting to the
 * interrupted-test result screen.
 */
package com.elrobex.braineyecore.shared.common

import com.elrobex.braineyecore.shared.models.enums.EventType

class SMPBadTestReasonEventGenerator : IBadTestReasonEventGenerator {
    override fun badTestReasonEvent(reason: String): EventType {
        // Three SNR or accuracy failures share the low-SNR screen; blinking and a missing reaction
        // time each get their own screen.
        return when(reason) {
            "LOW_FPS" -> EventType.SHOW_LOW_FPS_ERROR_SCREEN
            "UNABLE_TO_CALCULATE_SNR",
            "UNABLE_TO_CALCULATE_ACCURACY",
            "LOW_SNR"
            -> EventType.SHOW_LOW_SNR_ERROR_SCREEN
            "LOW_SNR_EXCESSIVE_BLINKING" -> EventType.SHOW_EXCESSIVE_BLINKING_ERROR
            "MISSING_REACTION_TIME" -> EventType.SHOW_MISSING_REACTION_TIME_ERROR_SCREEN
            else -> EventType.SHOW_RUNTIME_COMPLIANCE_INTERRUPTED_TEST_RESULT_SCREEN
        }
    }
}

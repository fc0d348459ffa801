/*
 * Chooses the screen event for a PLR bad-test reason by exact, case-sensitive match; any reason
 * not listed goes to the interrupted-test result screen.
 */
package com.elrobex.braineyecore.shared.common

import com.elrobex.braineyecore.shared.models.enums.EventType

class PLRBadTestReasonEventGenerator : IBadTestReasonEventGenerator {
    override fun badTestReasonEvent(reason: String): EventType {
        // A baseline pupil that is too small shares the low-SNR screen, while the five measurement
        // failures below lead to a retry.
        return when(reason) {
            "LOW_FPS" -> EventType.SHOW_LOW_FPS_ERROR_SCREEN
            "BASELINE_PUPIL_DIAMETER_TOO_SMALL" -> EventType.SHOW_LOW_SNR_ERROR_SCREEN
            "UNABLE_TO_CALCULATE_SNR",
            "LOW_SNR",
            "POINT_OF_MAXIMUM_CONSTRICTION_NOT_FOUND",
            "CONSTRICTION_START_TIME_NOT_FOUND",
            "CONSTRICTION_AMPLITUDE_TOO_SMALL"
            -> EventType.SHOW_PLR_RETRY_SCREEN
            else -> EventType.SHOW_RUNTIME_COMPLIANCE_INTERRUPTED_TEST_RESULT_SCREEN
        }

    }
}

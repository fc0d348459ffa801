/*
 * Pairs the reason a test ended with the test it occurred in, if known; the nested enum lists the
 * reasons.
 */
package com.elrobex.braineyecore.shared.models.enums

/**
 * Describes the reason the test ended.
 */
data class TestErrorType(
    val errorType: ErrorType,
    val testType: TestType? = null
) {
    enum class ErrorType {
        LIGHT_ERROR,
        RUNTIME_COMPLIANCE,
        LOW_FPS,
        NOT_VALID,
        LOW_SNR,

        TEST_INTERRUPTED,
        MISSING_REACTION_TIME,
        EXCESSIVE_BLINKING,
        UNKNOWN
    }

    /**
     * Gives "LOW_FPS in SMP" when a test type is set, or just "LOW_FPS" when it is null.
     */
    override fun toString(): String {
        return if(testType != null) "$errorType in $testType" else errorType.toString()
    }
}

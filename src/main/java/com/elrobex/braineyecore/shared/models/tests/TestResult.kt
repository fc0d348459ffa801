/*
 * Holds one test's outcome and works out whether the test completed and whether its value is
 * normal. measuredValue picks the first of the three measures that is not -1.0. isCompleted and
 * isInNormalRange both build on measuredValue, so a result with all three measures at -1.0 is
 * neither completed nor in the normal range.
 */
package com.elrobex.braineyecore.shared.models.tests

/**
 * One test's result as the session keeps it, built by the PLR/SMP controllers either from the
 * analysis response or, when the test fails locally, from fixed failure values. Only one of
 * reactionTimeMs, accuracy and pupilReflex carries the measured value; lowerBound and upperBound
 * are the scale's bounds. -1.0 means "no data" throughout.
 */
data class TestResult(
    val goodTest: Boolean,
    val eye1IsValid: Boolean,
    val message: String,
    val reactionTimeMs: Double,
    val accuracy: Double,
    val pupilReflex: Double,
    val lowerBound: Double,
    val upperBound: Double,
    val normalUpperBound: Double,
    val normalLowerBound: Double,
    val testUUID: String,
    val name: String
) {
    /**
     * isGoodTest, testType and testID only rename stored fields and add no logic.
     */
    val isGoodTest: Boolean
        get() = goodTest

    /** The test type's name, e.g. "SMP" or "PLR". */
    val testType: String
        get() = name

    val testID: String
        get() = testUUID

    /** The measured value, or -1.0 when the result carries none (a locally failed test). */
    private val measuredValue: Double
        get() = listOf(reactionTimeMs, accuracy, pupilReflex).firstOrNull { it != NO_DATA } ?: NO_DATA

    /**
     * True when the test ran to an analysis that measured a value, good test or not; the failure
     * results of an interrupted or unsent test carry no value and are not completed.
     */
    val isCompleted: Boolean
        get() = measuredValue != NO_DATA

    /**
     * True when the measured value lies within the normal bounds; a bound of -1.0 is open. A
     * result without a measured value is never in the normal range.
     */
    val isInNormalRange: Boolean
        get() = isCompleted &&
                (normalLowerBound == NO_DATA || measuredValue >= normalLowerBound) &&
                (normalUpperBound == NO_DATA || measuredValue <= normalUpperBound)

    /**
     * The exact value -1.0 is compared with ==. For example, accuracy 0.8 with normalLowerBound
     * 0.7 and normalUpperBound -1.0 is in the normal range, while 0.6 is not.
     */
    companion object {
        private const val NO_DATA = -1.0
    }
}

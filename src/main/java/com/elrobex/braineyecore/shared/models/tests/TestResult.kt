package com.elrobex.braineyecore.shared.models.tests

/**
 * One test's result as the session keeps it, built by the PLR/SMP controllers either from the
 * analysis response or, when the test fails locally, from fixed failure values. Only one of
 * eye1Baseline, eye1Speed and eye1SpeedSd carries the measured value (reaction time, accuracy or
 * pupil reflex); spherePositionMm and melsaTorScore hold the lower and upper bound of the scale,
 * parameterName the normal upper bound and parameterDialLowerBound the normal lower bound.
 * -1.0 means "no data" throughout.
 */
data class TestResult(
    val goodTest: Boolean,
    val eye1IsValid: Boolean,
    val message: String,
    val eye1Baseline: Double,
    val eye1Speed: Double,
    val eye1SpeedSd: Double,
    val spherePositionMm: Double,
    val melsaTorScore: Double,
    val parameterName: Double,
    val parameterDialLowerBound: Double,
    val testUUID: String,
    val name: String
) {
    val isGoodTest: Boolean
        get() = goodTest

    /** The test type's name, e.g. "SMP" or "PLR". */
    val testType: String
        get() = name

    val testID: String
        get() = testUUID

    /** The measured value, or -1.0 when the result carries none (a locally failed test). */
    private val measuredValue: Double
        get() = listOf(eye1Baseline, eye1Speed, eye1SpeedSd).firstOrNull { it != NO_DATA } ?: NO_DATA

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
                (parameterDialLowerBound == NO_DATA || measuredValue >= parameterDialLowerBound) &&
                (parameterName == NO_DATA || measuredValue <= parameterName)

    companion object {
        private const val NO_DATA = -1.0
    }
}

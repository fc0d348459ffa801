/*
 * Describes a serializable PLR test whose flash timings, in seconds from the start, derive from
 * fixed gaps and durations; enabling the second flash lengthens the test.
 */
package com.elrobex.braineyecore.shared.models.tests

import com.elrobex.braineyecore.shared.common.Logger
import com.elrobex.braineyecore.shared.models.enums.TestType
import kotlinx.serialization.Serializable

@Serializable
data class PLRTest(
    val doubleFlashEnabled: Boolean,
    val cameraExposureLevel: Int
) : ElroBexTest() {
    override val type: TestType
        get() = TestType.PLR

    val flashGapInSeconds = 5

    val secondlashGapInSeconds = 3

    val flashDurationSeconds = 3

    val secondflashDurationMs: Long = 250

    val twoSBeforeFlashOn = flashGapInSeconds - 2

    val oneSBeforeFlashOn = flashGapInSeconds - 1

    val timeToFirstFlashOff = flashGapInSeconds + flashDurationSeconds

    /**
     * First flash turns off at 5 + 3 = 8 s, so the second flash turns on at 8 + 3 = 11 s.
     */
    val timeToSecondFlashOn= timeToFirstFlashOff + secondlashGapInSeconds

    override val minimumRequiredStorage: Double = 4.0

    /**
     * Recomputed and logged on each read: 5 + 3 = 8 for one flash, 8 + 3 + 1 = 12 with double
     * flash.
     */
    override val testDuration: Int get() {
        var duration = flashGapInSeconds + flashDurationSeconds
        if (doubleFlashEnabled) {
            duration += secondlashGapInSeconds + 1
        }
        Logger().log("testDuration: $duration doubleFlashEnabled: $doubleFlashEnabled")
        return duration
    }
}

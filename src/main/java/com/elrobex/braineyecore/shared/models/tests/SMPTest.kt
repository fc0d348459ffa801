/*
 * Describes a serializable SMP test whose only constructor option is whether light warnings are
 * shown; its phase timings, direction changes and storage requirement are fixed values.
 */
package com.elrobex.braineyecore.shared.models.tests

import com.elrobex.braineyecore.shared.models.enums.TestType
import kotlinx.serialization.Serializable

@Serializable
data class SMPTest(
    val showLightWarnings: Boolean = true
): ElroBexTest() {
    override val type: TestType
        get() = TestType.SMP

    val continuesDurationInSeconds = 20

    val reversingDurationInSeconds = 14

    /**
     * Adds both phases, so the total is 20 + 14 = 34 seconds.
     */
    override val testDuration: Int
        get() = continuesDurationInSeconds + reversingDurationInSeconds

    val directionChangesAmount = 7

    override val minimumRequiredStorage: Double = 10.0
}

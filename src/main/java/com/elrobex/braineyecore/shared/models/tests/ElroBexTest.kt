/*
 * Serializable sealed base for tests: each subclass supplies its type, required storage and
 * duration, while auto-start interval and warnings default to 600 and true.
 */
package com.elrobex.braineyecore.shared.models.tests

import com.elrobex.braineyecore.shared.models.enums.TestType
import kotlinx.serialization.Serializable

@Serializable
sealed class ElroBexTest(
    open var autoStartCountIntervals: Long = 600L,
    open var showWarnings: Boolean = true,

) {
    abstract val type: TestType
    abstract val minimumRequiredStorage: Double
    abstract val testDuration: Int
}

/*
 * Contract for turning a bad-test reason string into an EventType.
 */
package com.elrobex.braineyecore.shared.common

import com.elrobex.braineyecore.shared.models.enums.EventType

interface IBadTestReasonEventGenerator {
    fun badTestReasonEvent(reason: String): EventType
}

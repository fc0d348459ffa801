/*
 * Pairs an event type with an optional, mutable, untyped payload.
 */
package com.elrobex.braineyecore.shared.models

import com.elrobex.braineyecore.shared.models.enums.EventType

class ElroBexEvent(val eventType: EventType, var extra: Any? = null)

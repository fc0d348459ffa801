/*
 * Offers a sendEvent call that takes an activity, an event type and an optional extra string.
 */
package com.elrobex.braineyecore.shared.session

import android.app.Activity
import com.elrobex.braineyecore.shared.models.enums.EventType

class EventsBroadcaster {
    @Suppress("UNUSED_PARAMETER")
    fun sendEvent(context: Activity, eventType: EventType, extra: String? = null) {

    }
}

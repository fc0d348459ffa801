/*
 * Countdown listener: formatted timer text on each tick, plus a finish notice.
 */
package com.elrobex.braineyecore.shared.common

interface OnTick {
    fun tick(formattedTimerString: String)
    fun onFinishCountDown()
}

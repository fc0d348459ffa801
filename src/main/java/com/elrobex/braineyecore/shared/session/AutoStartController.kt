/*
 * Runs a three-two-one-go countdown while calibration stays good and reports each step to the
 * listener. onGoodCalibration starts a Timer whose interval is countIntervals and whose total is 3
 * × countIntervals. Each tick moves the shared currentAutoStart one step along, and the finish
 * callback reports GO. onBadCalibration and reset cancel the timer, replace it with a new one that
 * has not been started, and return the state to ABORT. Only onGoodCalibration starts a timer.
 */
package com.elrobex.braineyecore.shared.session

import com.elrobex.braineyecore.shared.common.OnTick
import com.elrobex.braineyecore.shared.common.Timer

class AutoStartController(
    val listener: OnAutoStartEvent,
    private val countIntervals: Long
) {
    private var mTimer: Timer? = null
    private var currentAutoStart: AutoStart = AutoStart.ABORT

    fun onGoodCalibration() {
        // A countdown that is already running is left alone, so repeated good-calibration calls do
        // not restart it.
        if (mTimer == null || mTimer?.isRunning() == false) {
            // THREE is announced immediately; the state is set to ABORT, so the first tick
            // announces THREE again before moving to TWO.
            currentAutoStart = AutoStart.ABORT
            listener.onAutoStartEvent(AutoStart.THREE)
            mTimer?.cancel()
            mTimer = getTimer()
            mTimer?.start()
        }
    }

    /**
     * ABORT is reported on every call, even when no countdown is running.
     */
    fun onBadCalibration() {
        mTimer?.cancel()
        mTimer = getTimer()
        currentAutoStart = AutoStart.ABORT
        listener.onAutoStartEvent(AutoStart.ABORT)
    }

    /**
     * Each tick moves ABORT to THREE, THREE to TWO and TWO to ONE, reporting the new state. Ticks
     * that arrive in ONE or GO change nothing.
     */
    private fun getTimer(): Timer {
        return Timer(
            countIntervals,
            3 * countIntervals,
            object : OnTick {
                override fun tick(formattedTimerString: String) {
                    when (currentAutoStart) {
                        AutoStart.ABORT -> {
                            currentAutoStart = AutoStart.THREE
                            listener.onAutoStartEvent(AutoStart.THREE)
                        }
                        AutoStart.THREE -> {
                            currentAutoStart = AutoStart.TWO
                            listener.onAutoStartEvent(AutoStart.TWO)
                        }
                        AutoStart.TWO -> {
                            currentAutoStart = AutoStart.ONE
                            listener.onAutoStartEvent(AutoStart.ONE)
                        }
                        else -> {}
                    }
                }

                override fun onFinishCountDown() {
                    currentAutoStart = AutoStart.GO
                    listener.onAutoStartEvent(AutoStart.GO)
                }
            })
    }

    /**
     * Does the same as onBadCalibration but sends the listener no event.
     */
    fun reset() {
        mTimer?.cancel()
        mTimer = getTimer()
        currentAutoStart = AutoStart.ABORT
    }

    enum class AutoStart {
        THREE, TWO, ONE, GO, ABORT
    }

    interface OnAutoStartEvent {
        fun onAutoStartEvent(event: AutoStart)
    }
}

package com.elrobex.braineyecore.shared.session

import com.elrobex.braineyecore.shared.common.OnTick
import com.elrobex.braineyecore.shared.common.Timer

/**
 * Notifies the listener once the timeout has elapsed, unless cancelled before.
 */
class TimeOutWatcher {
    private var mTimer: Timer? = null

    companion object {
        const val TIMEOUT_IN_SECONDS = 30
    }

    /**
     * Clearing the reference makes a later cancel a no-op and lets start create a fresh timer.
     */
    fun cancel() {
        mTimer?.cancel()
        mTimer = null
    }

    fun start(listener: onTimeout) {
        // Cancel any running timer first, so calling start again restarts the full timeout instead
        // of leaving two timers to fire.
        mTimer?.cancel()
        // Ticks every 1000 ms over TIMEOUT_IN_SECONDS * 1000 = 30000 ms, so the listener is called
        // after 30 seconds.
        mTimer = Timer(1000, (TIMEOUT_IN_SECONDS * 1000).toLong(), object : OnTick {
            override fun onFinishCountDown() {
                listener.timeout()
            }

            override fun tick(formattedTimerString: String) {
                // will be invoked every 1 second
            }
        })
        mTimer?.start()
    }

    /**
     * Callback invoked when the timeout has elapsed.
     */
    interface onTimeout {
        fun timeout()
    }
}

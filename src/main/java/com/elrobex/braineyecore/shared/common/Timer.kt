/*
 * Wraps an Android CountDownTimer that reports elapsed time to an OnTick listener as
 * minutes-and-seconds text and calls onFinishCountDown when the duration ends. The init block,
 * start, cancel and reset all post their work to the main looper. Because posts to one looper run
 * in order, a start called after construction finds the timer already assigned.
 */
package com.elrobex.braineyecore.shared.common

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

class Timer(
    val intervals: Long,
    val durationInMillis: Long,
    val listener: OnTick
) {
    var mIsRunning: Boolean = false
    /**
     * Elapsed milliseconds. It grows by one interval on each tick that arrives while mIsRunning is
     * set.
     */
    var mPassedInterval = 0L
    private lateinit var timer: CountDownTimer

    init {
        Handler(Looper.getMainLooper()).post {
            timer = object : CountDownTimer(durationInMillis, intervals) {
                override fun onTick(millisUntilFinished: Long) = handleTick()
                override fun onFinish() {
                    handleOnFinishCountDown()
                    mIsRunning = false
                }
            }
        }
    }

    private fun handleOnFinishCountDown() {
        listener.onFinishCountDown()
    }

    private fun handleTick(){
        if (mIsRunning) {
            mPassedInterval += intervals
            // Example: after 75 ticks of 1000 ms, mPassedInterval is 75000, so seconds is 15 and
            // minutes is 1, formatted as " 1:15" because %2d pads with a space.
            val seconds = mPassedInterval / 1000 % 60
            val minutes = mPassedInterval / 1000 / 60 % 60
            listener.tick(String.format("%2d:%02d", minutes, seconds))
        }
    }

    fun start() {
        Handler(Looper.getMainLooper()).post {
            timer.start()
            mIsRunning = true
        }
    }

    fun cancel() {
        Handler(Looper.getMainLooper()).post {
            timer.cancel()
            mIsRunning = false
        }
    }

    fun reset() {
        Handler(Looper.getMainLooper()).post {
            timer.cancel()
            mIsRunning = false
            // Builds a fresh timer with the same duration and interval, so the next start counts
            // the whole duration again.
            timer = object : CountDownTimer(durationInMillis, intervals) {
                override fun onTick(millisUntilFinished: Long) = handleTick()
                override fun onFinish() {
                    handleOnFinishCountDown()
                    mIsRunning = false
                }
            }
        }
    }

    fun isRunning() = mIsRunning

}

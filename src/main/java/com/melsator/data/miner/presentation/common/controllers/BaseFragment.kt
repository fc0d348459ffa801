/*
 * Base fragment offering the same factories and IO coroutine launcher as BaseActivity, plus a
 * click debounce based on wall-clock time. It cancels its jobs in onDestroy, not when the view is
 * destroyed.
 */
package com.melsator.data.miner.presentation.common.controllers

import androidx.fragment.app.Fragment
import com.melsator.data.miner.presentation.common.InteractorFactory
import com.melsator.data.miner.presentation.common.ViewMvcFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * a helper class to preform all common actions that will be needed for its children.
 *
 */

abstract class BaseFragment : Fragment() {
    var mLastClick: Long = 0
    /**
     * Debounce window in milliseconds; a click must come more than 500 ms after the last accepted
     * one.
     */
    private val CLICK_THRESHOLD = 500
    var jobs: List<Job> = emptyList()
    val mVCFactory: ViewMvcFactory
        get() {
            return ViewMvcFactory(layoutInflater)
        }
    val interactorFactory: InteractorFactory
        get() {
            return InteractorFactory()
        }

    fun launch(code: suspend CoroutineScope.() -> Unit) {
        jobs += CoroutineScope(Dispatchers.IO).launch(block = code)
    }

    fun  clearAllCoroutinesJobs() {
        for (i in 0 until jobs.size) {
            jobs.elementAt(i).cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAllCoroutinesJobs()
    }


    //prevent multiple clicks within duration of 'CLICK_THRESHOLD'
    fun clickAllowed(): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        // Example: with the last accepted click at 1000, a click at 1400 gives 400, so it is
        // rejected and mLastClick stays put. A click at 1600 gives 600, so it is accepted and
        // recorded. Since mLastClick starts at 0, the first click passes.
        if (currentTimestamp - mLastClick > CLICK_THRESHOLD) {
            mLastClick = currentTimestamp
            return true
        }
        return false
    }

}

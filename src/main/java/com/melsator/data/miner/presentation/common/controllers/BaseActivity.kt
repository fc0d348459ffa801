/*
 * Base activity that hands subclasses a view factory, an interactor factory and a coroutine
 * launcher whose jobs are cancelled when the activity is destroyed.
 */
package com.melsator.data.miner.presentation.common.controllers

import androidx.appcompat.app.AppCompatActivity
import com.melsator.data.miner.domain.common.Failure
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

abstract class BaseActivity : AppCompatActivity() {
    /**
     * A read-only list that is replaced on each launch; it holds every job started through launch,
     * finished ones included, until onDestroy cancels them.
     */
    var jobs: List<Job> = emptyList()
    /**
     * Builds a new factory on each read, using the activity's current LayoutInflater.
     */
    val mVCFactory: ViewMvcFactory
        get() {
            return ViewMvcFactory(layoutInflater)
        }
    val interactorFactory: InteractorFactory
        get() {
            return InteractorFactory()
        }


    fun handleFailure(failure: Failure) {
    }

    fun launch(code: suspend CoroutineScope.() -> Unit) {
        // Runs on the IO dispatcher, so the block must switch to the main thread before touching
        // views.
        jobs += CoroutineScope(Dispatchers.IO).launch(block = code)
    }

    private fun clearAllCoroutinesJobs() {
        for (i in 0 until jobs.size) {
            jobs.elementAt(i).cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAllCoroutinesJobs()
    }

}

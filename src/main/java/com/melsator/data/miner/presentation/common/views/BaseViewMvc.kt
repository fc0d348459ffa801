/*
 * Base for views holding one root view set by subclasses; reading rootView before setRootView
 * throws, because mRootView is lateinit.
 */
package com.melsator.data.miner.presentation.common.views

import android.content.Context
import android.view.View

abstract class BaseViewMvc : ViewMvc {
    lateinit var mRootView: View

    override val rootView: View get() = mRootView

    protected fun setRootView(rootView: View) {
        mRootView = rootView
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller uses
     * the result.
     */
    protected fun <T : View?> findViewById(id: Int): T {
        return rootView.findViewById<View>(id) as T
    }

    protected val context: Context? get() = rootView.context

    protected fun getString(id: Int): String? = context?.getString(id)


}

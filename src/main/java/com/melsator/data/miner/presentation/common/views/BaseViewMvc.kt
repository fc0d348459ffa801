package com.melsator.data.miner.presentation.common.views

import android.content.Context
import android.view.View

abstract class BaseViewMvc : ViewMvc {
    /**
     * Must be set through setRootView before any lookup, or access throws.
     */
    lateinit var mRootView: View

    override fun getRootView(): View = mRootView

    protected fun setRootView(rootView: View) {
        mRootView = rootView
    }

    protected fun <T : View?> findViewById(id: Int): T {
        return getRootView().findViewById(id)
    }

    protected fun getContext(): Context? = getRootView().context

    /**
     * Returns null when the root view has no context.
     */
    protected fun getString(id: Int): String? = getContext()?.getString(id)


}

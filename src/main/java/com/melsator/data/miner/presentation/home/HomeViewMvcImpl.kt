/*
 * Builds the home view from the home_activity layout and shows or hides its progress bar. The
 * layout is inflated and set as the root before the bar is looked up by id.
 */
package com.melsator.data.miner.presentation.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.melsator.data.miner.R
import com.melsator.data.miner.presentation.common.views.BaseObservableViewMvc

class HomeViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseObservableViewMvc<HomeViewMvc.Listener>(),
    HomeViewMvc {

    private val mProgressBar: ProgressBar

    init {
        val view: View = inflater.inflate(R.layout.home_activity, parent, false)
        setRootView(view)
        mProgressBar = findViewById(R.id.pb)
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so the hidden bar takes up no space in the layout.
        mProgressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}

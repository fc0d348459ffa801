/*
 * Inflates the fragment_upload_data layout and holds its status text and finish button. A click on
 * the finish button is passed to each registered listener, and the setters write text or
 * visibility straight to the two views.
 */
package com.melsator.data.miner.presentation.home.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.melsator.data.miner.R
import com.melsator.data.miner.presentation.common.views.BaseObservableViewMvc

class UploadDataViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseObservableViewMvc<UploadDataViewMvc.Listener>(),
    UploadDataViewMvc {

    private val updateDataTv: AppCompatTextView
    private val finishTv: AppCompatTextView

    init {
        val view: View = inflater.inflate(R.layout.fragment_upload_data, parent, false)
        setRootView(view)
        updateDataTv = findViewById(R.id.update_data_tv)
        finishTv = findViewById(R.id.finish_tv)
        finishTv.setOnClickListener {
            // The listeners are read when the click happens, so only those registered at that
            // moment are called.
            for (listener in mListeners) {
                listener.onClickFinish()
            }
        }
    }

    override fun updateVideoUploadProgress(progress: String) {
        updateDataTv.text = progress
    }

    override fun showUploadTextVisibility(isVisible: Boolean) {
        // Hiding uses INVISIBLE rather than GONE, so the text keeps its space and the layout does
        // not shift when it toggles.
        updateDataTv.visibility = if(isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun showFinishBtnVisibility(isVisible: Boolean) {
        // Also uses INVISIBLE, so the button's space stays reserved while it is hidden, before the
        // upload finishes.
        finishTv.visibility = if(isVisible) View.VISIBLE else View.INVISIBLE
    }

}

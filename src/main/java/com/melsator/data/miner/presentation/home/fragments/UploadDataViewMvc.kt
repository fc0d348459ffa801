/*
 * Declares the upload screen's view contract: setters for the progress text and for the text's and
 * finish button's visibility, plus a finish-click callback.
 */
package com.melsator.data.miner.presentation.home.fragments

import com.melsator.data.miner.presentation.common.views.ObservableViewMVC

interface UploadDataViewMvc :
    ObservableViewMVC<UploadDataViewMvc.Listener> {
    interface Listener {
        fun onClickFinish()
    }

    fun updateVideoUploadProgress(progress: String)
    fun showUploadTextVisibility(isVisible: Boolean)
    fun showFinishBtnVisibility(isVisible: Boolean)
}

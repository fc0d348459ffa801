/*
 * Declares the view contract of a failure screen. A controller pushes text, spanned text, an
 * image, sizes and visibilities into it through setters, and gets the four user actions back
 * through Listener callbacks registered via the ObservableViewMVC base.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure

import android.text.Spanned

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

/**
 * Bullets 1 to 3 take text only. Bullets 4 to 6 also have separate visibility setters for the
 * marker and its content, so hiding a whole row takes both calls.
 */
interface FailureMvc : ObservableViewMVC<FailureMvc.Listener> {
    fun setMessage(text: String)
    fun setMessageSpanned(spanned: Spanned)
    fun setMessage2(text: String)
    fun setMessage2Spanned(spanned: Spanned)
    fun setMessage2Visibility(isVisible: Boolean)
    fun setSkipVisibility(isVisible: Boolean)
    fun setEndSessionVisibility(isVisible: Boolean)
    fun setProgressBarVisibility(isVisible: Boolean)
    fun setTryAgainButtonVisibility(isVisible: Boolean)
    fun setTitle(text: String)
    fun setTitleSize(size: Float)
    fun setImage(resID: Int)
    fun setTryAgainText(text: String)
    fun setSkipText(text: String)
    fun setImageVisibility(isVisible: Boolean)
    fun setImageWidth(width: Int)
    fun setBulletsScrollviewVisibility(isVisible: Boolean)
    fun setBullet1ContentText(text: String)
    fun setBullet2ContentText(text: String)
    fun setBullet3ContentText(text: String)
    fun setBullet4ContentText(text: String)
    fun setBullet5ContentText(text: String)
    fun setBullet4Visibility(isVisible: Boolean)
    fun setBullet5Visibility(isVisible: Boolean)
    fun setBullet4ContentVisibility(isVisible: Boolean)
    fun setBullet5ContentVisibility(isVisible: Boolean)
    fun setBullet6ContentText(text: String)
    fun setBullet6Visibility(isVisible: Boolean)
    fun setBullet6ContentVisibility(isVisible: Boolean)
    fun setPlrWaningViewVisibility(isVisible: Boolean)

    /**
     * FailureMvcImpl ties each of these callbacks to a tap on one view, and it calls the callback
     * on every registered listener.
     */
    interface Listener {
        fun onTryAgainClicked()
        fun onSkipTestAndViewResultsClicked()
        fun onEndSessionClicked()
        fun onMessage2Clicked()
    }
}

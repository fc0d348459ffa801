/*
 * Declares the server error screen's view contract: a controller fills in text, image and widget
 * visibility through the setters, and registered Listener objects receive the close, try-again and
 * contact-us taps.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface ServerErrorMVC: ObservableViewMVC<ServerErrorMVC.Listener> {
    interface Listener{
        fun onCloseClicked()
        fun onTryAgainClicked()
        fun onContactUsClicked()
    }
    fun setTitle(text: String)
    fun setSubTitle(text: String)
    fun setImage(resID: Int)
    fun setTryAgainVisibility(isVisible: Boolean)
    fun setContactUsVisibility(isVisible: Boolean)
    fun setContactUSHTMLText(htmlText: String)
    fun setProgressIndicatorVisibility(isVisible: Boolean)
    fun setTryAgainText(text: String)
    fun setCloseButtonVisibility(isVisible: Boolean)
    /**
     * Differs from setTryAgainVisibility(false): the implementation sets that one to INVISIBLE,
     * which keeps the layout space, while this one sets GONE, which removes it.
     */
    fun setTryAgainVisibilityToGone()
}

/*
 * Declares what the success screen's view offers: visibility, text and colour setters for its
 * widgets, plus an observable listener for its two buttons.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success

import android.text.Spanned
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface SuccessMVC: ObservableViewMVC<SuccessMVC.Listener> {
    /**
     * Implemented by the controller to receive the next-test and skip presses.
     */
    interface Listener {
        fun onNextTestClicked()
        fun onSkipClicked()
    }

    fun setNextTestVisibility(isVisibility:Boolean)

    fun setProgressIndicatorVisibility(isVisibility:Boolean)

    fun setSkipTestVisibility(isVisibility:Boolean)

    fun setMessageText(message:Spanned)

    fun setSecondaryButtonText(text:String)

    fun setSecondaryButtonTextColor(color:Int)

    fun setNextTestButtonText(text: String)
}

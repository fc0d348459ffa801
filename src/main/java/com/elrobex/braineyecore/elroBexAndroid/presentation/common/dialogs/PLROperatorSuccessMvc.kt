/*
 * Declares the success dialog's view: setters for the title, message, image and voice-assistance
 * label, and a Listener that reports view-results taps.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface PLROperatorSuccessMvc : ObservableViewMVC<PLROperatorSuccessMvc.Listener> {

    fun setTitleText(text: String)

    fun setMessageText(message: String)

    fun setImageRes(resId:Int)
    fun setViewResultsVoiceAssistanceButtonVisibility(isVisible: Boolean)
    // To listen to the user actions
    interface Listener {
        fun onViewResultsClicked()
    }
}

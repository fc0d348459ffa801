/*
 * Declares the contract for a bottom dialog view with a title, a message, positive and negative
 * actions and a close control; observers implement Listener to receive the three kinds of click.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface ActionBottomDialogMvc : ObservableViewMVC<ActionBottomDialogMvc.Listener> {

    interface Listener {
        fun onPositiveActionButtonClick()
        fun onNegativeActionButtonClick()
        fun onCloseClick()
    }

    fun setTitle(text: String)
    fun setMessage(text: String)
    fun setPositiveText(text: String)
    fun setNegativeText(text: String)
    fun setCloseButtonVisibility(isVisible: Boolean)
    fun setPositiveButtonVisibility(isVisible: Boolean)
    fun setMessageHTML(text: String)
}

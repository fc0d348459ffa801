/*
 * Declares the info dialog's view: setters for its icon, texts and second button, and a Listener
 * through which the view reports button clicks to InfoDialogFragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface InfoViewMvc : ObservableViewMVC<InfoViewMvc.Listener> {

    interface Listener {
        fun onPositiveActionButtonClick()
        fun onNegativeActionButtonClick()
        fun onCloseClick()
    }

    fun setIconVisibility(isVisible: Boolean)
    fun setTitle(text: String)
    fun setMessage(text: String)
    fun setPositiveText(text: String)
    fun setNegativeText(text: String)
    fun setNegativeButtonVisibility(isVisible: Boolean)
}

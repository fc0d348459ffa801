/*
 * Declares the contract for a dialog view with an image, a title, a subtitle, one action button
 * and a close icon; Listener receives clicks on the button and on the icon.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface DetailedDialogMvc : ObservableViewMVC<DetailedDialogMvc.Listener> {

    interface Listener {
        fun onBtnClick()
        fun onCloseClick()
    }

    fun setImage(resId: Int)
    fun setTitle(text: String)
    fun setSubTitle(text: String)
    fun setButtonText(text: String)
    fun setNextButtonVisibility(isVisible: Boolean)
    fun setCloseIconVisibility(isVisible: Boolean)
}

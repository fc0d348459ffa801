/*
 * Declares the score options sheet's view: a toggle for the comments entry, a pixel height for its
 * background, and a Listener for its four actions.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface ScoreOptionsDialogMvc : ObservableViewMVC<ScoreOptionsDialogMvc.Listener> {

    fun setCommentsGroupVisibility(isVisible: Boolean)

    fun setBgHeight(heightInPixels: Int)

    interface Listener {
        fun onShareIsClicked()
        fun onDownloadIsClicked()
        fun onCommentsIsClicked()
        fun onArrowDownIsClicked()
    }
}

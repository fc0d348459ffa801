/*
 * A dialog view that lets observers receive a single close-tap callback.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface UnSupportedDeviceDialogMvc : ObservableViewMVC<UnSupportedDeviceDialogMvc.Listener> {

    interface Listener {
        fun onCloseClick()
    }
}

/*
 * Inflates the unsupported-device layout and sends taps on its close icon to every registered
 * listener. The view is not attached to the parent.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class UnSupportedDeviceDialogMvcImpl (inflater: LayoutInflater, parent: ViewGroup?)
    : BaseObservableViewMvc<UnSupportedDeviceDialogMvc.Listener>(), UnSupportedDeviceDialogMvc {

    private var mCloseIv: AppCompatImageView

    init {
        val view =
            inflater.inflate(R.layout.unsupport_light_sensor_dialog, parent, false)
        setRootView(view)
        mCloseIv = findViewById(R.id.close_iv)
        // With no listeners registered, the tap does nothing.
        mCloseIv.setOnClickListener {
            for (listener in mListeners) {
                listener.onCloseClick()
            }
        }
    }

}

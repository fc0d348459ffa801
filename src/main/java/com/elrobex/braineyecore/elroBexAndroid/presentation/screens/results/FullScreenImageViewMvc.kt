/*
 * Contract for the full-screen image view: it reports close clicks to listeners and shows the
 * bitmap it is given.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results

import android.graphics.Bitmap
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface FullScreenImageViewMvc: ObservableViewMVC<FullScreenImageViewMvc.Listener> {


    interface Listener {


        fun onCloseClick()
    }

    fun setImage(bmp:Bitmap)
}

/*
 * Inflates the full-screen image layout without attaching it to parent, then finds the image view
 * and the close button. Close clicks are forwarded to every registered listener, and setImage puts
 * the given bitmap into the image view.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class FullScreenImageViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?):
    BaseObservableViewMvc<FullScreenImageViewMvc.Listener>(),
    FullScreenImageViewMvc
{

    private lateinit var mImgDisplay : AppCompatImageView
    private lateinit var mBtnClose : AppCompatButton

    init {
        val root = inflater.inflate(R.layout.full_plr_image_activity,parent,false)

        setRootView(root)

        mImgDisplay = findViewById(R.id.imgDisplay)
        mBtnClose = findViewById(R.id.btnClose)

        mBtnClose.setOnClickListener {

            // Each registered listener is notified in turn; the activity above registers itself
            // only while it is started.
            for(listener in mListeners){
                listener.onCloseClick()
            }
        }


    }

    // Replaces whatever bitmap was shown before; sizing is left to the image view's layout
    // settings.
    override fun setImage(bmp: Bitmap) {
        mImgDisplay.setImageBitmap(bmp)

    }


}

/*
 * Shows an image from the app cache full screen and closes when the view reports a close click.
 * onCreate injects dependencies, builds the view through the factory without a parent, sets it as
 * content and loads the image. The activity listens to the view only between onStart and onStop.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results

import android.graphics.BitmapFactory
import android.os.Bundle
import com.elrobex.braineyecore.elroBexAndroid.camera.Log
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseActivity
import java.io.File
import javax.inject.Inject

/**
 * Displays image
 */
class FullScreenImageActivity : BaseActivity(),FullScreenImageViewMvc.Listener {


    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    lateinit var mViewMvc:FullScreenImageViewMvc

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before mViewMvcFactory is read, or the lateinit access throws.
        presentationComponent.inject(this)

        mViewMvc = mViewMvcFactory.getFullScreenViewMvc(null)

        setContentView(mViewMvc.rootView)

        showImage()

    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so close clicks reach this activity only while it
        // is started.
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unRegisterListeners(this)
    }

    private fun showImage(){

        // The image is read from the tempImg folder inside the app's cache directory, under the
        // fixed name checked below.
        val tempFolder = File(this.cacheDir.absolutePath,"tempImg")

        if(tempFolder.exists()) {

            val file = File(tempFolder, "pupil_light_reflex.png")

            if(file.exists()){
                val bmp = BitmapFactory.decodeFile(file.absolutePath)

                mViewMvc.setImage(bmp!!)
            }
        }else{
            // If the folder is missing, the activity ends right away instead of showing an empty
            // screen.
            Log.e(TAG,"Image file is not found, calling finish()")
            finish()
        }

    }

    override fun onCloseClick() {
        finish()
    }

    companion object{

        const val TAG = "FullScreenImageActivity"
    }
}

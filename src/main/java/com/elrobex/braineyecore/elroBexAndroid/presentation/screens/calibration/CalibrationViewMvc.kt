package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

import android.view.TextureView

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC
import com.elrobex.braineyecore.shared.models.EyesRect

interface CalibrationViewMvc : ObservableViewMVC<CalibrationViewMvc.Listener> {

    /**
     * Click callbacks from the view, delivered to listeners added with registerListener.
     */
    interface Listener {
        fun onCLickBack()
        fun onClickHelp()
    }

    fun setDebugLayerVisibility(isVisible: Boolean)

    fun updateEyeRectangleForDebug(rect: EyesRect)

    fun setGeneralMessage(message: String?)

    /**
     * @return the camera texture view.
     */
    fun getCameraTextureView(): TextureView

    /**
     * set the visibility of the camera texture view.
     */
    fun setCameraTextureViewVisibility(isVisible: Boolean)

    /**
     * set the SurfaceListener of the texture.
     */
    fun setCameraSurfaceListener(surfaceListener: TextureView.SurfaceTextureListener?)

    fun setMessage(text: String)

    fun setSuccessMessageText(text: String)

    fun getSuccessMessageText(): String

    fun setInstructionTextBackgroundResId(drawableResId: Int)

    fun setPLRMessgae(text: String)

    fun setPLRCountDownVisibility(isVisible: Boolean)

    fun setPLRCountDownText(text: String)

    /**
     * Read by the fragment to decide whether the instruction message is suppressed on a red
     * status.
     */
    fun isPreTestImprtantMessageIsShowing(): Boolean

    fun setLuxTextForDebug(text: String)
    /**
     * set the face frame background resId
     * @param drawableResId the resID of the frame
     */
    fun setFaceFrameBackgroundResId(drawableResId: Int)

    fun setLScore(text: String)

    fun setRScore(text: String)
}

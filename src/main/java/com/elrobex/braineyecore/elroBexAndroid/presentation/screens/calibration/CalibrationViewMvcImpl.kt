/*
 * Inflates the calibration layout, binds its widgets once in init, and gives the controller
 * setters and getters for the camera preview, face-frame image, debug overlay, instruction text
 * and pre-test (PLR) messages. Clicks on the help and back icons are passed to each listener held
 * in mListeners, which comes from BaseObservableViewMvc. Some setters apply their change directly;
 * the success, PLR, countdown and general-warning setters launch a coroutine on Dispatchers.Main
 * and return before the widget changes. Because of that, the reading methods can still see the old
 * value right after one of those setters is called.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc
import com.elrobex.braineyecore.elroBexAndroid.views.AutoFittingTextureView
import com.elrobex.braineyecore.elroBexAndroid.views.EyeRectView
import com.elrobex.braineyecore.shared.models.EyesRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CalibrationViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : CalibrationViewMvc, BaseObservableViewMvc<CalibrationViewMvc.Listener>() {

    var textureCamera: AutoFittingTextureView
    var faceFrame: AppCompatImageView
    var mDebugLayer: View
    var message: AppCompatTextView
    var eyeRect: EyeRectView
    var luxTV: AppCompatTextView
    var lPupilScore: AppCompatTextView
    var rPupilScore: AppCompatTextView
    var successMessage: AppCompatTextView
    var plrMessage: AppCompatTextView
    var countDown: AppCompatTextView
    var helpIv: AppCompatImageView
    var mGeneralWarningTv: AppCompatTextView
    var backBtn: AppCompatImageView

    init {
        // Passing false for attachToRoot keeps the inflated view out of parent; parent only
        // supplies layout parameters here.
        val view = inflater.inflate(R.layout.calibration_frag, parent, false)
        setRootView(view)

        textureCamera = findViewById(R.id.textureCamera)
        faceFrame = findViewById(R.id.ellipse_img)
        mDebugLayer = findViewById(R.id.debug_layout)
        message = findViewById(R.id.textView4)
        eyeRect = findViewById(R.id.eye_rect_debug)
        luxTV = findViewById(R.id.lux_tv)
        lPupilScore = findViewById(R.id.left_plr_score)
        rPupilScore = findViewById(R.id.right_plr_score)
        successMessage = findViewById(R.id.success_message)
        plrMessage = findViewById(R.id.plr_message)
        countDown = findViewById(R.id.plr_count_down)

        helpIv = findViewById(R.id.help_iv)
        // Each registered listener gets onClickHelp for a single tap.
        helpIv.setOnClickListener{
            for (listener in mListeners) {
                listener.onClickHelp()
            }
        }

        mGeneralWarningTv = findViewById(R.id.general_warning_tv)

        backBtn = findViewById(R.id.back_btn)
        // Each registered listener gets onCLickBack, under that exact spelling, which the listener
        // interface must match.
        backBtn.setOnClickListener{
            for (listener in mListeners) {
                listener.onCLickBack()
            }
        }
    }

    override fun getCameraTextureView(): TextureView {
        return textureCamera
    }

    override fun setCameraTextureViewVisibility(isVisible: Boolean) {
        // INVISIBLE, unlike GONE, keeps the preview's space in the layout, so the surrounding
        // views stay where they are while the camera is hidden.
        textureCamera.setVisibility(if (isVisible) View.VISIBLE else View.INVISIBLE)
    }

    override fun setCameraSurfaceListener(surfaceListener: TextureView.SurfaceTextureListener?) {
        textureCamera.setSurfaceTextureListener(surfaceListener)
    }

    override fun setFaceFrameBackgroundResId(drawableResId: Int) {
        faceFrame.setImageResource(drawableResId)
    }

    /**
     * Turns origin plus size into corner coordinates. For example, x=10, y=20, width=40 and
     * height=30 become left 10, top 20, right 50 and bottom 50.
     */
    override fun updateEyeRectangleForDebug(rect: EyesRect) {
        eyeRect.updateRect(
            rect.eRect_x,
            rect.eRect_y,
            rect.eRect_x + rect.eRect_width,
            rect.eRect_y + rect.eRect_height
        )
    }

    override fun setLuxTextForDebug(text: String) {
        luxTV.text = text
    }

    override fun setLScore(text: String) {
        lPupilScore.text = text
    }

    override fun setRScore(text: String) {
        rPupilScore.text = text
    }

    override fun setDebugLayerVisibility(isVisible: Boolean) {
        // GONE takes the debug layer out of layout entirely rather than just hiding it.
        mDebugLayer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setMessage(text: String) {
        this.message.text = text
    }

    override fun setInstructionTextBackgroundResId(drawableResId: Int) {
        message.setBackgroundResource(drawableResId)
    }

    override fun setSuccessMessageText(text: String) {
        // The text is set later, on the main thread, so the change is not yet visible when this
        // method returns.
        CoroutineScope(Dispatchers.Main).launch {
            successMessage.text = text
        }
    }

    /**
     * Reads the widget directly, so a value still queued by setSuccessMessageText is not seen yet.
     */
    override fun getSuccessMessageText(): String {
        return successMessage.text.toString()
    }
    override fun setPLRMessgae(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            plrMessage.text = text
        }
    }

    override fun setPLRCountDownText(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            this@CalibrationViewMvcImpl.countDown.text = text
        }
    }

    override fun setPLRCountDownVisibility(isVisible: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            this@CalibrationViewMvcImpl.countDown.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

    }

    /**
     * Returns true if the countdown is visible, or if the PLR message text equals either the
     * prepare_for_flash or the try_not_to_blink string. Like the getter above, it reads live
     * widget state that a pending coroutine may not have changed yet.
     */
    override fun isPreTestImprtantMessageIsShowing(): Boolean {
        return countDown.visibility == View.VISIBLE ||
                plrMessage.getText() == getString(R.string.prepare_for_flash) ||
                plrMessage.getText() == getString(R.string.try_not_to_blink)
    }

    /**
     * A null message leaves the previous warning text in the view and only changes its visibility.
     */
    override fun setGeneralMessage(message: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            if (message != null) {
                mGeneralWarningTv.setText(message);
            }
            // A null message hides the warning
            mGeneralWarningTv.visibility = if (message == null) View.GONE else View.VISIBLE
        }

    }
}

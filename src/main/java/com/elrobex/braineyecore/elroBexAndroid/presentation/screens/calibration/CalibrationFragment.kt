/*
 * Drives the calibration screen. It builds its view through an injected factory and hands the
 * camera TextureView to the session activity once that view's surface exists. It then turns the
 * status updates, debug readings and countdown text pushed in by the activity into calls on the
 * view. Calibration status switches the face frame and instruction backgrounds between green and
 * red, while the PLR methods drive a message line and a countdown. Many update methods first check
 * that the fragment still has a view, because calls can arrive after it is gone. The click
 * listener lives from onResume to onStop, and the surface listener and cached bitmap are released
 * in onDetach.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.MatToEyesRect
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.shared.models.CalibrationData
import com.elrobex.braineyecore.shared.models.CalibrationStatus
import com.elrobex.braineyecore.shared.models.EyesRect

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The View of the Calibration Screen
 */
class CalibrationFragment : BaseFragment(), CalibrationViewMvc.Listener {

    /**
     * Assigned in onCreateView. Touching it earlier throws, because it is lateinit.
     */
    lateinit var mViewMvc: CalibrationViewMvc

    /**
     * Filled by presentationComponent.inject(this) in onCreateView, which must run before this
     * field is read.
     */
    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    /**
     * Receives processed frames from getDataFromImageProcessor, and its cached bitmap is recycled
     * in onDetach.
     */
    @Inject
    lateinit var mMatToEyesRect: MatToEyesRect

    /**
     * Copied from the session activity's isMVPUser each time the view is created.
     */
    var mIsMVPUser = false

    /**
     * Read from the arguments in setMessage. It stays false when there are no arguments or the key
     * is absent.
     */
    var isPLROperator = false

    /**
     * Starts red. onNewCalibrationStatus updates it before posting its UI work, so it holds the
     * latest status even while that work is still pending.
     */
    var mCurrentCalibrationStatus: CalibrationStatus = CalibrationStatus.RED_LIGHT_DISALLOW_START

    var userPressedBack = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Hides the bars before the view is built. The system-bar part is deferred inside
        // hideActionBar.
        hideActionBar()
        // Injection has to come before the factory is used on the next line.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getCalibrationViewMvc(null)
        (activity as ElroBexSessionActivity).mShowedHardwareDialog = false
        mIsMVPUser = (activity as ElroBexSessionActivity).isMVPUser
        // The debug layer is shown only when the stored preferences report dev mode.
        mViewMvc.setDebugLayerVisibility(isVisible = ElrobexPreferences.getInstance(requireContext()).isDevMode())

        setMessage()
        return mViewMvc.rootView
    }

    private fun hideActionBar() {
        activity?.let {
            if ((it as AppCompatActivity).supportActionBar != null) {
                (it as AppCompatActivity).supportActionBar?.hide()
            }
        }
        // Hides the system bars 500 ms later on the main looper. The activity is looked up again
        // inside the callback, since the fragment may have detached by then.
        Handler(Looper.getMainLooper()).postDelayed({
            activity?.let {
                (it as ElroBexSessionActivity).hideSystemBars()
            }
        }, 500)
    }

    private fun setMessage() {
        arguments?.let {
            this.isPLROperator = it.getBoolean(KEY_IS_PLR_OPERRATOR, false)
            val mMessage = getString(R.string.fit_your_face_in_the_ellipse)
            // The fit-face prompt is set only when arguments exist. newInstance always supplies
            // them.
            mViewMvc.setMessage(mMessage)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached only while the surface is not yet available. If it is already
        // available, onResume does not notify the activity again.
        if (!getTextureView().isAvailable) {
            mViewMvc.setCameraSurfaceListener(mCameraCallBack)
        }

        mViewMvc.registerListener(this)
    }


    override fun onStop() {
        super.onStop()
        mViewMvc.unRegisterListeners(this)
        // Runs after the listener is removed, so no click reaches this fragment while the activity
        // handles the stop.
        activity?.let { (it as ElroBexSessionActivity).calibrationScreenOnStop() }
    }

    override fun onDetach() {
        // Detaching the surface listener keeps texture callbacks from reaching a detached
        // fragment. The bitmap is then recycled before super.onDetach.
        mViewMvc.setCameraSurfaceListener(null)
        mMatToEyesRect.recycleCachedBitmap()
        super.onDetach()
    }

    /**
     * Passes the processed data to [MatToEyesRect] when both values are present.
     *
     * @param calibrationData the processed calibration data
     * @param eyesRect represent the LeftEye Rectangle and RightEye Rectangle
     */
    fun getDataFromImageProcessor(calibrationData: CalibrationData?, eyesRect: EyesRect?) {
        // If either value is null, the frame is dropped without a call.
        if (calibrationData != null && eyesRect != null) mMatToEyesRect.onNewProcessedData(
            calibrationData, eyesRect
        )
    }

    /**
     * @return the reference of the camera texture view
     */
    private fun getTextureView(): TextureView {
        return mViewMvc.getCameraTextureView()
    }

    /**
     * call the [ElroBexSessionActivity.onCalibrationViewReady]
     */
    private fun notifySurfaceAvailable() {
        activity?.let { (it as ElroBexSessionActivity).onCalibrationViewReady(getTextureView()) }
    }

    /**
     * Updates the UI with the new status.
     *
     * @param calibrationStatus the calibration Status [CalibrationStatus]
     */
    fun onNewCalibrationStatus(calibrationStatus: CalibrationStatus) {
        // The status is not stored while there is no view.
        if (!isViewCreated()) return
        this.mCurrentCalibrationStatus = calibrationStatus
        activity?.let {
            // A new Main-dispatcher scope is created on each call. The view is checked again
            // inside, because it can be destroyed between the launch and the moment the coroutine
            // runs.
            CoroutineScope(Dispatchers.Main).launch {
                if (!isViewCreated()) return@launch
                when (calibrationStatus) {
                    // Both green statuses produce the same UI: a green frame with the message and
                    // success text cleared.
                    CalibrationStatus.GREEN_LIGHT_ALLOW_START, CalibrationStatus.GREEN_LIGHT_HIDE_START -> {
                            mViewMvc.setFaceFrameBackgroundResId(R.drawable.calibration_green)
                            mViewMvc.setMessage("")
                            mViewMvc.setInstructionTextBackgroundResId(R.drawable.green_frame)
                            mViewMvc.setSuccessMessageText("")
                    }
                    CalibrationStatus.RED_LIGHT_DISALLOW_START -> {
                        mViewMvc.setFaceFrameBackgroundResId(R.drawable.calibration_red_no_eyes)
                        mViewMvc.setInstructionTextBackgroundResId(R.drawable.red_frame)
                        mViewMvc.setSuccessMessageText("")
                        // While the pre-test important message is showing, the main message is
                        // blanked instead of showing the fit-face prompt.
                        if(!mViewMvc.isPreTestImprtantMessageIsShowing()){
                            val mMessage = getString(R.string.fit_your_face_in_the_ellipse)
                            mViewMvc.setMessage(mMessage)
                        }else{
                            mViewMvc.setMessage("")
                        }
                    }
                }
            }

        }

    }

    /**
     * Show the Lux Reading in the Debug layer
     *
     * @param lux the reading of Lux.
     */
    fun luxUpdateForDebugMode(lux: Float) {
        // Formats the reading into the debug string resource, for example 12.5 becomes that
        // resource filled with "12.5".
        val message = getString(R.string.debug_lux_mock, lux.toString())
        mViewMvc.setLuxTextForDebug(message)
    }

    fun setPupilScoreUpdateForDebugMode(lpScore: Float, rpScore: Float) {
        val lScoreMessage = getString(
            R.string.debug_lp_score_mock, lpScore.toString()
        )
        mViewMvc.setLScore(lScoreMessage)

        val rScoreMessage = getString(
            R.string.debug_rp_score_mock, rpScore.toString()
        )
        mViewMvc.setRScore(rScoreMessage)
    }

    fun newEyeRectForDebugMode(eyeRect: EyesRect) {
        mViewMvc.updateEyeRectangleForDebug(eyeRect)
    }

    /**
     * tell the user that the brightness is being checked
     */
    fun showCheckingBrightnessMessage() {
        val message = getString(R.string.checking_brightness)
        mViewMvc.setSuccessMessageText(message)
    }

    /**
     * tell the user to prepare for the flash
     */
    fun showPrepareForFlash() {
        if (!isViewCreated()) return
        // Before the flash only the message is shown, with the countdown hidden.
        mViewMvc.setPLRCountDownVisibility(false)
        val message = getString(R.string.prepare_for_flash)
        mViewMvc.setPLRMessgae(message)
    }

    /**
     * tell the user to try not to blink
     */
    fun showTryNotToBlinkMessage() {
        if (!isViewCreated()) return
        mViewMvc.setPLRCountDownVisibility(false)
        val message = getString(R.string.try_not_to_blink)
        mViewMvc.setPLRMessgae(message)
    }

    /**
     * show the countdown before the flash starts
     */
    fun updateSmpFlashCountDown(text: String) {
        if (!isViewCreated()) return
        // The countdown is shown alongside the "starting in" message.
        mViewMvc.setPLRCountDownVisibility(true)
        val message = getString(R.string.starting_in)
        mViewMvc.setPLRMessgae(message)
        mViewMvc.setPLRCountDownText(text)
    }

    /**
     * clear the success message
     */
    fun hideSuccessTitle() {
        if (!isViewCreated()) return
        mViewMvc.setSuccessMessageText("")
    }

    fun updatePostFlashCountdown(text: String) {
        if (!isViewCreated()) return
        mViewMvc.setPLRCountDownVisibility(true)
        mViewMvc.setPLRCountDownText(text)
        // text must parse as an integer. For example, "3" shows the countdown message, while "7"
        // or "-1" shows the hold-still message.
        if (text.toInt() in 0..4) {
            val message = getString(R.string.countdown_for_thw_user)
            mViewMvc.setPLRMessgae(message)
        } else {
            val message = getString(R.string.tell_the_user_to_hold_still)
            mViewMvc.setPLRMessgae(message)
        }
    }

    fun hidePreFlashCount() {
        if (!isViewCreated()) return
        mViewMvc.setPLRCountDownVisibility(false)
        mViewMvc.setPLRMessgae("")
    }

    override fun onCLickBack() {
        // Back clicks from the view are forwarded to the activity's back handling.
        activity?.onBackPressed()
    }

    override fun onClickHelp() {
        (activity as ElroBexSessionActivity).userPressHelpButtonOnCalibration()
    }

    fun isPLRCountDownVisible(): Boolean {
        // With no view, it reports false. Otherwise it returns whether the view's pre-test
        // important message is showing.
        if (!isViewCreated()) return false
        return mViewMvc.isPreTestImprtantMessageIsShowing()
    }

    fun setGeneralMessage(text: String?) {
        if (!isViewCreated()) return
        mViewMvc.setGeneralMessage(text)
    }

    /**
     * The reference to the listener of the TextureView
     */
    private val mCameraCallBack = object : TextureView.SurfaceTextureListener {

        // Tells the session activity that the TextureView surface can now be used.
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            /**
             * notify the [ElroBexSessionActivity] that the view is created.
             */
            notifySurfaceAvailable()
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

        }


    }

    private fun isViewCreated(): Boolean {
        // The view is non-null only between onCreateView and onDestroyView, and this check is what
        // guards the update methods.
        return view != null
    }

    companion object {

        /**
         * The key of [isPLROperator]
         */
        private const val KEY_IS_PLR_OPERRATOR = "KEY_IS_PLR_OPERRATOR"

        /**
         * The string TAG of this Fragment
         */
        const val TAG = "Calibration"

        /**
         * A New instance of this Fragment
         */
        fun newInstance(isPLROperator: Boolean): CalibrationFragment {
            val fragment = CalibrationFragment()
            val args = Bundle()
            // Storing the flag in arguments keeps it across fragment recreation. setMessage reads
            // it back.
            args.putBoolean(KEY_IS_PLR_OPERRATOR, isPLROperator)
            fragment.arguments = args
            return fragment
        }


    }
}

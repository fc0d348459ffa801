/*
 * Shows the SMP calibration help screen and forwards each click on its view to the hosting session
 * activity. Exit ends the session, while try again and back both request a repeat of the test,
 * each after switching on a progress indicator. The view is built by the injected factory and gets
 * this fragment as listener from onResume until onStop. Outside that span its clicks do not reach
 * the fragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import javax.inject.Inject

/**
 * Help screen shown when SMP calibration fails; it mirrors the PLR screen but opens the video
 * instructions, and it needs ElroBexSessionActivity as host.
 */
class SMPCalibrationHelpFragment : BaseFragment(), SMPCalibrationHelpViewMvc.Listener {

    lateinit var mViewMvc: SMPCalibrationHelpViewMvc

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    companion object {
        const val TAG = "SMPCalibrationHelpFragment"

        fun newInstance() = SMPCalibrationHelpFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection must come first, since the next line reads the lateinit factory field.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getSMPCalibrationHelpFragmentViewMvc(null)
        init()
        return mViewMvc.rootView
    }

    override fun onClickExit() {
        (activity as ElroBexSessionActivity).endSession()
    }

    /**
     * Hiding the button before the repeat request means the now-invisible button takes no second
     * tap.
     */
    override fun onClickTryAgain() {
        mViewMvc.setTryAgainButtonVisibility(false)
        mViewMvc.setProgressBarVisibility(true)
        (activity as ElroBexSessionActivity).userPressedRepeatTest()
    }

    override fun onClickBack() {
        onBackPressed()
    }

    override fun onClickSeeInstruction() {
        (activity as ElroBexSessionActivity).showVideoInstructionsScreen()
    }

    override fun onResume() {
        super.onResume()
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unRegisterListeners(this)
    }

    /**
     * Back covers the screen with the full-screen overlay and then sends the same repeat request
     * as try again, instead of leaving the screen.
     */
    fun onBackPressed() {
        mViewMvc.setFullScreenProgressBarVisibility(true)
        (activity as ElroBexSessionActivity).userPressedRepeatTest()
    }

    private fun init() {}

}

/*
 * Shows the PLR calibration help screen and turns each click on its view into a call on the
 * hosting session activity. Exit ends the session, while try again and back both ask the activity
 * to repeat the test. The view comes from the injected factory and receives this fragment as
 * listener from onResume until onStop, so clicks reach the fragment only in that span. Before each
 * repeat request a progress indicator is switched on so the user sees that work is pending.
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
 * Help screen shown when PLR calibration fails; every action is forwarded to the hosting
 * ElroBexSessionActivity, so this fragment only works when attached to that activity.
 */
class PLRCalibrationHelpFragment : BaseFragment(), PLRCalibrationHelpViewMvc.Listener {

    lateinit var mViewMvc: PLRCalibrationHelpViewMvc

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    companion object {
        const val TAG = "PLRCalibrationHelpFragment"

        fun newInstance() = PLRCalibrationHelpFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection has to run first, because the next line reads the lateinit factory field and
        // would throw if it were still unset.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getPLRCalibrationHelpFragmentViewMvc(null)
        init()
        return mViewMvc.rootView
    }

    override fun onClickExit() {
        (activity as ElroBexSessionActivity).endSession()
    }

    /**
     * The button is hidden and the inline spinner shown before the repeat request, and an
     * invisible button receives no further taps.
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
        (activity as ElroBexSessionActivity).showInstructionsScreen()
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
     * Back does not leave the screen; it covers it with the full-screen progress overlay and sends
     * the same repeat request as try again.
     */
    fun onBackPressed() {
        mViewMvc.setFullScreenProgressBarVisibility(true)
        (activity as ElroBexSessionActivity).userPressedRepeatTest()
    }

    private fun init() {}

}

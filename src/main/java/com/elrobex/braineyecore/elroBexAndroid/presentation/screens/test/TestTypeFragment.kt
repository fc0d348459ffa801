/*
 * Lets the user pick one of two session categories and, on next, gives the hosting session
 * activity the matching test list and starts that flow. The view is built through the injected
 * factory, so injection must run before mViewMvc is created. The fragment listens to the view only
 * between onStart and onStop. The choice lives in selectedSessionCategory, and each option click
 * sets it together with both cards' backgrounds and radio icons. init preselects the health check
 * option each time the view is created, so the screen never opens with neither option chosen.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.enums.TestType
import javax.inject.Inject

class TestTypeFragment : BaseFragment(), TestTypeViewMvc.Listener {

    companion object {
        const val TAG = "TestTypeFragment"
        fun newInstance(): TestTypeFragment {
            return TestTypeFragment()
        }
    }

    lateinit var mViewMvc: TestTypeViewMvc

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    private var selectedSessionCategory = SessionCategory.BRAIN_HEALTH


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection must come first, because mViewMvcFactory is lateinit and reading it before
        // inject would throw UninitializedPropertyAccessException.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getTestTypeViewMvc(null)
        init()
        return mViewMvc.rootView
    }

    fun init() {
        onClickHealthCheckOption()
    }

    override fun onClickBack() {
        requireActivity().onBackPressed()
    }

    override fun onClickNext() {
        // When the inherited clickAllowed check fails, the tap is ignored: no spinner and no
        // navigation.
        if (clickAllowed()) {
            // The spinner swap starts before navigation, and the next button comes back after two
            // seconds whether or not navigation took place.
            showHideProgressIndicator()
            // Any category other than BRAIN_HEALTH takes the post-collision branch.
            if (selectedSessionCategory == SessionCategory.BRAIN_HEALTH) openBrainHealthIntroFragment()
            else openPostCollisionIntroFragment()
        }
    }

    override fun onClickHealthCheckOption() {
        selectedSessionCategory = SessionCategory.BRAIN_HEALTH
        mViewMvc.selectUnSelectHealthCheckBg(true)
        mViewMvc.selectUnSelectHealthCheckRadio(true)
        mViewMvc.selectUnSelectHeadKnockBg(false)
        mViewMvc.selectUnSelectHeadKnockRadio(false)
    }

    override fun onClickHeadKnockOption() {
        selectedSessionCategory = SessionCategory.POST_COLLISION_CHECK
        mViewMvc.selectUnSelectHealthCheckBg(false)
        mViewMvc.selectUnSelectHealthCheckRadio(false)
        mViewMvc.selectUnSelectHeadKnockBg(true)
        mViewMvc.selectUnSelectHeadKnockRadio(true)
    }

    override fun onStart() {
        // Registering here and unregistering in onStop means view clicks reach this fragment only
        // while it is started.
        mViewMvc.registerListener(this)
        super.onStart()
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    private fun openBrainHealthIntroFragment() {
        // Navigation happens only under ElroBexSessionActivity; when detached or under any other
        // activity, the tap just shows the spinner.
        activity?.let { activity ->
            if (activity is ElroBexSessionActivity) {
                with(activity){
                    // The test list is set before the flow starts: SMP alone here, versus SMP then
                    // PLR on the post-collision path.
                    setTests(testList = arrayListOf(TestType.SMP))
                    startBrainHealthFlow()
                }

            }
        }
    }

    private fun openPostCollisionIntroFragment() {
        activity?.let { activity ->
            if (activity is ElroBexSessionActivity) {
                with(activity){
                    setTests(testList = arrayListOf(TestType.SMP, TestType.PLR))
                    startPostCollisionFlow()
                }
            }
        }
    }

    /***
     * Show progress indicator for 2 seconds in place of the next button
     *
     */

    private fun showHideProgressIndicator() {
        mViewMvc.setNextButtonVisibility(false)
        mViewMvc.setProgressBarVisibility(true)
        // The restore is posted to the main looper so it runs on the UI thread 2000 ms after the
        // hide.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            mViewMvc.setNextButtonVisibility(true)
            mViewMvc.setProgressBarVisibility(false)
        }, 2000)

    }
}

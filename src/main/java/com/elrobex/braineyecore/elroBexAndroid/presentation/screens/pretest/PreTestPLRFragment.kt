/*
 * Runs the PLR pre-test screen, which switches between an intro state and a ViewPager2 of
 * instruction steps. The view is built in onCreateView. Events arrive only between onStart and
 * onStop, because the fragment registers itself as the view's listener there. Almost every handler
 * branches on isViewPagerVisible. When the pager is shown, the positive button moves through pages
 * or starts the test, and back returns to the intro. Otherwise the positive button opens the
 * pager, and back or end session go to the host activity.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.shared.models.enums.TestType

import javax.inject.Inject

class PreTestPLRFragment : BaseFragment(), PreTestPLRViewMvc.Listener {
    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    lateinit var mViewMvc: PreTestPLRViewMvc

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection must come first, because reading the lateinit mViewMvcFactory before it is set
        // throws.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getPLRPretestViewMVC(null)
        // The cast assumes the host is ElroBexSessionActivity, and any other host throws
        // ClassCastException. With no activity attached, the block is skipped.
        activity?.let {
            (it as ElroBexSessionActivity).hideSystemBars()
        }

        // With arguments from newInstance(false), the end-session text is blanked. If arguments
        // are null the block is skipped entirely, so the default text stays.
        arguments?.let { bundle ->
            if (bundle.getBoolean(KEY_ALLOW_SKIP) == false){
                mViewMvc.setEndSessionTVText("")
            }
        }
        return mViewMvc.rootView
    }

    override fun onStart() {
        mViewMvc.registerListener(this)
        super.onStart()
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    override fun onClickPositiveButton() {
        onButtonClick(isClickOnPositiveBtn = true)
    }

    override fun onClickNoOperatorSkipTest() {
        onButtonClick(isClickOnPositiveBtn = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is let, not ?.let, but a null activity fails the is-check, so nothing happens
        // without one.
        activity.let {
            if (it is ElroBexSessionActivity){
                // The see-instructions control is shown only when the gateway reports the
                // instructions as seen. A null gateway counts as false.
                mViewMvc.setSeeInstructionVisibility(isVisible =
                it.mElroBexGateWay?.isUserSawPLRInstructions == true)
            }
        }
    }

    private fun onButtonClick(isClickOnPositiveBtn: Boolean){
        // The label on the positive button tells which step is current. Either start label means
        // the last page is showing. For example, onPageSelected(3) sets start_lower_case, so the
        // next click starts the test.
        if (mViewMvc.isViewPagerVisible){
            if (mViewMvc.positiveButtonText == getString(R.string.start_test) ||
                mViewMvc.positiveButtonText == getString(R.string.start_lower_case)){
                activity?.let {
                    (it as ElroBexSessionActivity).userPressedStartNowOnPreTest()
                    // The button is swapped for the progress bar once the activity has been told
                    // to start.
                    mViewMvc.setPositiveButtonVisibility(isVisible = false)
                    mViewMvc.setProgressBarVisibility(isVisible = true)
                }
            }else {
                mViewMvc.movetoNextPager()
            }
        }else {
            activity?.let {
                // This is true only when the gateway exists and reports that the PLR instructions
                // were seen.
                val isFirstTimeUser = (it as ElroBexSessionActivity).mElroBexGateWay?.isUserSawPLRInstructions == true
                // true selects the one-page adapter with a start label. false selects the
                // four-page adapter with a next label.
                mViewMvc.positiveButtonText = if (isFirstTimeUser) { getString(R.string.start_lower_case) }
                                                else {  getString(R.string.next_lowercase) }

                mViewMvc.setAdapter(CustomPageAdapter(this, isFirstTimeUser))
                mViewMvc.setViewPagerVisibility(true)
                mViewMvc.setTestNumberVisibility(false)
                // The steps are hidden only when both flags are true. For example, the no-operator
                // skip path with isFirstTimeUser true still shows them.
                mViewMvc.setStepsVisibility(!(isFirstTimeUser && isClickOnPositiveBtn))
                mViewMvc.setBackIconDrawable(R.drawable.ic_close)
                mViewMvc.setEndSessionTVVisibility(false)
            }


        }
    }

    override fun onBackIconPressed() {
        if (mViewMvc.isViewPagerVisible){
            mViewMvc.setStepsVisibility(false)
            mViewMvc.setTestNumberVisibility(true)
            mViewMvc.setViewPagerVisibility(false)
            mViewMvc.setViewPagerCurrentPage(index = 1, animate = false)
            // Restores the intro state: the first step dot is filled, the back arrow and exit
            // label return, and the button reads continue.
            mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_full)
            mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_empty)
            mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_empty)
            mViewMvc.setBackIconDrawable(R.drawable.back_arrow)
            mViewMvc.setEndSessionTVText(getString(R.string.exit))
            mViewMvc.setEndSessionTVVisibility(true)
            mViewMvc.positiveButtonText = getString(R.string.continue_positive_button)
        }else {
            activity?.let {
                // Outside the pager, back is handed to the activity's normal back handling.
                it.onBackPressed()
            }
        }
    }

    override fun onEndSessionPressed() {
        if (mViewMvc.isViewPagerVisible) {
            // Index 4 is past the last page of either adapter, which has 1 or 4 pages.
            mViewMvc.setViewPagerCurrentPage(index = 4, animate = false)
        }else {
            activity?.let {
                (it as ElroBexSessionActivity).endSession()
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // Page callbacks are ignored while the pager is hidden.
        if (!mViewMvc.isViewPagerVisible) return
        when(position){
            0 -> {
                // More than one page means the four-page adapter. With the one-page adapter, page
                // 0 is the only page, so its button reads start.
                if (mViewMvc.viewPagerItemCount > 1){
                    mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_full)
                    mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_empty)
                    mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_empty)
                    mViewMvc.positiveButtonText = getString(R.string.next_lowercase)
                }else {
                    mViewMvc.positiveButtonText = getString(R.string.start_lower_case)
                }
            }
            1 -> {
                mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_empty)
                mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_full)
                mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_empty)
                mViewMvc.positiveButtonText = getString(R.string.next_lowercase)
            }
            2 -> {
                mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_empty)
                mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_empty)
                mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_full)
                mViewMvc.positiveButtonText = getString(R.string.next_lowercase)
                // Page 3 hides the steps, so coming back from it shows them again.
                mViewMvc.setStepsVisibility(isVisible = true)
            }
            3 -> {
                mViewMvc.positiveButtonText = getString(R.string.start_lower_case)
                // The start label here is what onButtonClick checks to start the test on the next
                // click.
                mViewMvc.setStepsVisibility(isVisible = false)
            }

        }
    }

    override fun onUserClickedSeeInstructions() {
        activity?.let {
            mViewMvc.positiveButtonText = getString(R.string.next_lowercase)
            // Always uses the full four-page adapter, whatever the gateway flag says.
            mViewMvc.setAdapter(CustomPageAdapter(this, false))
            mViewMvc.setViewPagerVisibility(true)
            mViewMvc.setTestNumberVisibility(false)
            mViewMvc.setStepsVisibility(true)
            mViewMvc.setBackIconDrawable(R.drawable.ic_close)
            mViewMvc.setEndSessionTVVisibility(false)
        }
    }

    private class CustomPageAdapter constructor(fragment: Fragment,
        var isUserSawPLRInstructions: Boolean
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int {
            // One page when instructions were seen, otherwise four.
            return  if (isUserSawPLRInstructions) 1 else 4
        }
        override fun createFragment(position: Int): Fragment {
            // The single page reuses step index 3, the same content as the last page of the full
            // set.
            if (isUserSawPLRInstructions) return PreTestStepFragment.newInstance(TestType.PLR, 3)
            return when (position) {
                0, 1, 2, 3 -> PreTestStepFragment.newInstance(TestType.PLR, position)
                else -> {
                    // With four pages at most, positions above 3 are never requested, so this
                    // throw is unreachable through the adapter.
                    throw IllegalStateException("Unexpected position $position")
                }
            }
        }
    }

    companion object {
        private const val KEY_ALLOW_SKIP: String = "KEY_ALLOW_SKIP"
        /**
         * The flag is kept in the fragment arguments, which survive fragment re-creation. It is
         * read back in onCreateView.
         */
        fun newInstance(allowSkip: Boolean): PreTestPLRFragment {
            return PreTestPLRFragment().also {
                val bundle = Bundle()
                bundle.putBoolean(KEY_ALLOW_SKIP, allowSkip)
                it.arguments = bundle
            }
        }

        const val TAG = "PreTestPLRFragment"
    }
}

/*
 * Runs the SMP pre-test screen in two modes: a card view with the test number and a continue
 * button, and a two-page instructions pager from CustomPageAdapter. Each listener callback checks
 * whether the pager is visible to decide what a click means, and showInstructions and showSMPCards
 * are where that flag is switched. The view comes from the factory in onCreateView, listeners are
 * attached in onStart and removed in onStop. The host ElroBexSessionActivity handles starting the
 * test, ending the session and hiding the system bars.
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
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.dpToPx
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.shared.models.enums.TestType
import javax.inject.Inject

class PreTestSMPFragment : BaseFragment(), PreTestSMPViewMvc.Listener {

    lateinit var mViewMvc: PreTestSMPViewMvc

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection has to come before mViewMvcFactory is read on the next line, or the lateinit
        // field throws.
        presentationComponent.inject(this);

        mViewMvc = mViewMvcFactory.getSMPPretestViewMVC(null);

        // Assumes the host is ElroBexSessionActivity; the cast throws ClassCastException for any
        // other activity.
        if(activity != null) {
            (activity as ElroBexSessionActivity).hideSystemBars()

            // A null gateway counts as not seen, so the link stays at its layout default.
            if((activity as ElroBexSessionActivity).mElroBexGateWay?.isUserSawSMPInstructions == true){
                mViewMvc.setSeeInstructionsVisibility(true)
            }
        }

        return mViewMvc.rootView;
    }


    override fun onStart() {
        mViewMvc.registerListener(this)
        super.onStart()
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    /**
     * On page 1 of the pager this starts the test and swaps the button for a progress bar; on page
     * 0 it advances. From the cards it opens the instructions: users who saw them before jump to
     * page 1 with the button shown, while others start on page 0 with the button hidden.
     */
    override fun onClickPositiveButton() {
        if (mViewMvc.isViewPagerVisible) {
            if (mViewMvc.viewPagerCurrentPage == 1) {
                if (activity != null) {
                    (activity as ElroBexSessionActivity).userPressedStartNowOnPreTest();
                    mViewMvc.setPositiveButtonVisibility(false)
                    mViewMvc.setProgressBarVisibility(true)
                }
            } else {
                mViewMvc.movetoNextPager()
            }
        } else if (activity != null) {
            showInstructions()
            val gat = (requireActivity() as ElroBexSessionActivity).mElroBexGateWay
            if(gat?.isUserSawSMPInstructions == true){
                mViewMvc.setPositiveButtonVisibility(true)
                mViewMvc.setViewPagerCurrentPage(1, false)
            }
        }
    }


    /**
     * Returns to the SMP cards while the instructions are shown, otherwise pops the back stack.
     * */
    override fun onBackIconPressed() {
        if (mViewMvc.isViewPagerVisible) {
            showSMPCards()
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * On the pager this rewinds to page 0 without animation; only from the cards does it end the
     * session.
     */
    override fun onEndSessionPressed() {
        if (mViewMvc.isViewPagerVisible) {
            mViewMvc.setViewPagerCurrentPage(0, false)
        } else {
            activity?.let { (it as ElroBexSessionActivity).endSession() }
        }
    }

    override fun onPageSelected(position: Int) {
        // Leaves the cards' button text and back icon untouched while the pager is hidden.
        if (!mViewMvc.isViewPagerVisible) return


        // Any position other than 0 or 1 leaves the view unchanged, and the adapter only creates
        // those two.
        when (position) {
            0 -> {
                val nextButtonText= getString(R.string.next_lowercase)
                mViewMvc.setPositiveButtonText(nextButtonText)
                mViewMvc.setEndSesstionTVText("")
                mViewMvc.setBackIconDrawable(R.drawable.ic_close)
            }
            1 -> {
                val startButtonText = getString(R.string.be_instructions_start)
                mViewMvc.setPositiveButtonText(startButtonText)
                mViewMvc.setEndSesstionTVText("")
                mViewMvc.setBackIconDrawable(R.drawable.ic_close)
            }
        }
    }

    /**
     * Fixed two-page adapter whose pages are both SMP step fragments given their index; any other
     * position throws IllegalStateException.
     */
    private class CustomPageAdapter
    internal constructor(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0 || position == 1) {
                PreTestStepFragment.newInstance(TestType.SMP, position)
            } else {
                throw IllegalStateException("Unexpected position $position")
            }
        }
    }

    /**
     * Undoes showInstructions: hides the pager and step indicators and restores the test number,
     * the continue text, the back arrow and the button.
     */
    private fun showSMPCards() {
        mViewMvc.setStepsVisibility(false);
        mViewMvc.setTestNumberVisibility(true)
        mViewMvc.setViewPagerVisibility(false);

        val continueText= getString(R.string.be_pre_test_smp_continue)
        mViewMvc.setPositiveButtonText(continueText)
        mViewMvc.setEndSesstionTVText("")
        mViewMvc.setBackIconDrawable(R.drawable.back_arrow)
        mViewMvc.setPositiveButtonVisibility(true)
    }

    /**
     * Leaves the positive button hidden; onClickPositiveButton or setNextButtonVisibility shows it
     * again. The 24 dp bottom margin is converted to pixels before it is passed on.
     */
    private fun showInstructions() {
        val nextText = getString(R.string.next_lowercase)
        mViewMvc.setPositiveButtonText(nextText)
        mViewMvc.setAdapter(CustomPageAdapter(this))
        mViewMvc.setViewPagerVisibility(true);
        mViewMvc.setTestNumberVisibility(false);
        mViewMvc.setPositivebuttonBottomMargin(requireContext().dpToPx(24));
        mViewMvc.setBackIconDrawable(R.drawable.ic_close);
        mViewMvc.setEndSesstionTVText("");
        mViewMvc.setPositiveButtonVisibility(false)
    }

    override fun onUserClickedSeeInstructions() {
        if(activity != null){
            showInstructions()
        }
    }


    fun setNextButtonVisibility(isVisible: Boolean){
        mViewMvc.setPositiveButtonVisibility(isVisible)
    }


    companion object {
        const val TAG = "PreTestSMPFragment"

        fun newInstance(): PreTestSMPFragment {
            return PreTestSMPFragment()
        }
    }
}

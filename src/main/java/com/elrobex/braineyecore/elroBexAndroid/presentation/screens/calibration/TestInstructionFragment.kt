/*
 * Shows a paged set of pre-test instructions for one test type and keeps the Next button and step
 * circles in step with the page being shown. The test type arrives in the arguments as an enum
 * ordinal and is restored in onCreate. It sets both the page count (2 for SMP, 4 otherwise) and
 * how each page changes the view. Next moves forward one page until the button reads the start
 * label; then it hides itself, shows a progress bar and hands off to the session activity. View
 * events reach this fragment only between onResume and onStop.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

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
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestStepFragment
import com.elrobex.braineyecore.shared.models.enums.TestType

import javax.inject.Inject

class TestInstructionFragment : BaseFragment(), TestInstructionViewMvc.Listener {
    lateinit var mViewMvc: TestInstructionViewMvc
    @Inject lateinit var mViewMvcFactory: ViewMvcFactory

    /**
     * Default used when the arguments are missing or carry no ordinal.
     */
    private var testType: TestType = TestType.SMP
    /**
     * Holds the button text as first inflated, so PLR pages 0–2 can put it back after page 3
     * changed it to the start label.
     */
    private var nextButtonLabel = ""

    companion object {
        const val TAG = "TestInstructionFragment"
        private const val KEY_TEST_TYPE = "KEY_TEST_TYPE"

        fun newInstance(testType: TestType): TestInstructionFragment {
            val fragment = TestInstructionFragment()
            val bundle = Bundle()
            // onCreate maps this back by index into TestType.values(), so the ordinal must match
            // the current enum order.
            bundle.putInt(KEY_TEST_TYPE, testType.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }

    private class CustomPageAdapter(fragment: Fragment, val testType: TestType) :
        FragmentStateAdapter(fragment) {
        /**
         * SMP pages are 0–1 and other types 0–3, which stays inside the positions createFragment
         * accepts.
         */
        override fun getItemCount(): Int {
            return if (testType == TestType.SMP) {
                2
            } else {
                4
            }
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0, 1, 2, 3 -> {
                    PreTestStepFragment.newInstance(testType, position)
                }
                else -> {
                    // Reached only if getItemCount ever returns more than 4.
                    throw IllegalStateException("Unexpected position $position")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val typeOrdinal = args.getInt(KEY_TEST_TYPE, -1)
            if (typeOrdinal != -1) {
                testType = TestType.values()[typeOrdinal]
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Injection has to run before mViewMvcFactory is read on the next line.
        presentationComponent.inject(this)
        // Created with no parent; the fragment returns its root view as this fragment's view.
        mViewMvc = mViewMvcFactory.getTestInstructionFragmentViewMvc(null)
        init()
        return mViewMvc.rootView
    }

    private fun init() {
        mViewMvc.setAdapter(CustomPageAdapter(this, testType))
        // The saved label is what onPageSelected restores on PLR pages below 3.
        nextButtonLabel = mViewMvc.getNextButtonText().toString()
        // PLR shows all three step circles from the start; other types leave them as the layout
        // sets them.
        if (testType == TestType.PLR) {
            mViewMvc.setStep1Visibility(true)
            mViewMvc.setStep2Visibility(true)
            mViewMvc.setStep3Visibility(true)
        }
    }

    override fun onClickExit() {
        activity?.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregistering in onStop, so clicks and page events are delivered only while
        // the fragment is between these two calls.
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unRegisterListeners(this)
    }

    override fun onClickNext() {
        // The last page is detected by comparing the shown text with the start string. Any page
        // whose label equals that string would also start the test. This branch casts the activity
        // to ElroBexSessionActivity, so the fragment must be hosted there.
        if (mViewMvc.getNextButtonText() == getString(R.string.be_instructions_start)) {
            // Hiding Next keeps the start from being pressed twice while the progress bar shows.
            mViewMvc.setNextButtonVisibility(false)
            mViewMvc.setProgressBarVisibility(true)
            (activity as ElroBexSessionActivity).userPressedRepeatTest()
        } else {
            // Advancing fires onPageSelected through the pager callback, which updates the button
            // and circles.
            mViewMvc.moveToNextPager()
        }
    }

    override fun onPageSelected(position: Int) {
        // In this fragment, only setNextButtonVisibility can show Next again after page 0 hides
        // it.
        if (testType == TestType.SMP) {
            when (position) {
                0 -> {
                    mViewMvc.setNextButtonVisibility(false)
                }
                1 -> {
                    mViewMvc.setNextButtonText(getString(R.string.be_instructions_start))
                }
            }
        } else if (testType == TestType.PLR) {
            // Pages 0–2 make the circles visible and restore the saved label. This undoes what
            // page 3 sets.
            if (position < 3) {
                mViewMvc.setStep1Visibility(true)
                mViewMvc.setStep2Visibility(true)
                mViewMvc.setStep3Visibility(true)
                mViewMvc.setNextButtonText(nextButtonLabel)
            }
            when (position) {
                0 -> {
                    // Exactly one circle is full, and it matches the page. For example, position 1
                    // fills step 2 and empties steps 1 and 3.
                    mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_full)
                    mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_empty)
                    mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_empty)
                }
                1 -> {
                    mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_empty)
                    mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_full)
                    mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_empty)
                }
                2 -> {
                    mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_empty)
                    mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_empty)
                    mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_full)
                }
                3 -> {
                    // The last PLR page hides the circles and gives Next the start label, which
                    // onClickNext treats as the signal to start.
                    mViewMvc.setStep1Visibility(false)
                    mViewMvc.setStep2Visibility(false)
                    mViewMvc.setStep3Visibility(false)
                    mViewMvc.setNextButtonText(getString(R.string.be_instructions_start))
                }
            }
        }
    }

    /**
     * Lets code outside the fragment show or hide Next, for example after SMP page 0 hid it.
     */
    fun setNextButtonVisibility(isVisible: Boolean) {
        mViewMvc.setNextButtonVisibility(isVisible)
    }
}

/*
 * Shows a failure screen for a test, set up from three arguments that newInstance stores: the test
 * type ordinal, the failure type ordinal and a one-track flag. onCreateView injects dependencies,
 * builds the FailureMvc view and calls init. init chooses texts, images, bullets and button
 * visibilities for each failure type and test type, then applies the one-track override last.
 * Between onStart and onStop the fragment is registered as the view's listener, and it turns
 * button clicks into calls on the hosting ElroBexSessionActivity. getTestErrorType reads the same
 * arguments back and maps them to a TestErrorType.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PresentationUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.convertToHtml
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.dpToPx
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.shared.models.enums.TestErrorType
import com.elrobex.braineyecore.shared.models.enums.TestType
import javax.inject.Inject

class FailureFragment : BaseFragment(), FailureMvc.Listener {

    /**
     * [FailureType] enum defines types of errors that could occur during any ElroBex test.
     */
    enum class FailureType {
        RUNTIME_COMPLIANCE,
        TEST_INTERRUPTED,
        LOW_SNR,
        MISSING_REACTION_TIME,
        LOW_FPS,
        PLR_RETRY,
        EXCESSIVE_BLINKING;

        /**
         * Maps by matching name, except PLR_RETRY, which becomes NOT_VALID. The when has no else
         * branch, so a new constant will not compile until it gets a branch here.
         */
        fun toScreenIdentifierErrorType(): TestErrorType.ErrorType {
            return when (this) {
                RUNTIME_COMPLIANCE -> TestErrorType.ErrorType.RUNTIME_COMPLIANCE
                TEST_INTERRUPTED -> TestErrorType.ErrorType.TEST_INTERRUPTED
                LOW_SNR -> TestErrorType.ErrorType.LOW_SNR
                MISSING_REACTION_TIME ->TestErrorType.ErrorType.MISSING_REACTION_TIME
                LOW_FPS ->TestErrorType.ErrorType.LOW_FPS
                PLR_RETRY ->TestErrorType.ErrorType.NOT_VALID
                EXCESSIVE_BLINKING-> TestErrorType.ErrorType.EXCESSIVE_BLINKING
            }
        }
    }

    /**
     * Assigned in onCreateView; onStart, onStop and the click handlers all use it after that
     * point.
     */
    lateinit var mViewMvc: FailureMvc
    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before the next line reads mViewMvcFactory, because that lateinit field is only
        // set by injection.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getRuntimeComplianceMVC(null)
        // Runs after mViewMvc is assigned, because init only configures that view.
        init()
        return mViewMvc.rootView
    }

    private fun init() {
        // Without arguments nothing is configured, and the view keeps its default state.
        arguments?.let { arguments ->
            val testType: TestType = TestType.values()[arguments.getInt(KEY_TEST_TYPE, TestType.PLR.ordinal)]
            // Arguments hold enum ordinals, so values()[...] turns them back into constants. PLR
            // and RUNTIME_COMPLIANCE are used when a key is absent, and an ordinal outside the
            // enum's range throws. Reordering or inserting constants changes which type an
            // existing bundle resolves to.
            val failureType = FailureType.values()[arguments.getInt(KEY_FAILURE_TYPE, FailureType.RUNTIME_COMPLIANCE.ordinal)]

            when (failureType) {
                // Hides end session, shows skip labelled "maybe later", and shows a 170 dp image
                // converted to pixels for the current screen.
                FailureType.EXCESSIVE_BLINKING -> {
                    mViewMvc.setEndSessionVisibility(false)
                    mViewMvc.setSkipVisibility(true)
                    mViewMvc.setSkipText(getString(R.string.maybe_later))
                    mViewMvc.setImage( R.drawable.ic_excessive_blinking)
                    mViewMvc.setImageWidth(requireContext().dpToPx(170))
                    mViewMvc.setTitleSize(28f)
                    mViewMvc.setTitle(getString(R.string.be_excessive_blinks_title))
                    mViewMvc.setMessage(getString(R.string.be_excessive_blinks_message))
                }

                // The second message is HTML-converted text made visible here; onMessage2Clicked
                // reacts to taps on it only for this failure type. Skip is visible only for PLR.
                FailureType.LOW_FPS -> {
                    mViewMvc.setTitle(getString(R.string.be_device_issue_detected))
                    mViewMvc.setTitleSize(28f)
                    mViewMvc.setMessage(getString(R.string.be_apps_in_background_tip))
                    mViewMvc.setMessage2Spanned(getString(R.string.be_device_not_supported_more_info).convertToHtml())
                    mViewMvc.setMessage2Visibility(true)
                    mViewMvc.setImageVisibility(false)
                    mViewMvc.setSkipVisibility(testType == TestType.PLR)
                }

                FailureType.RUNTIME_COMPLIANCE -> {
                    // Only SMP and PLR change the view; other test types keep the defaults from
                    // the view.
                    when (testType) {
                        TestType.SMP -> {
                            mViewMvc.setSkipVisibility(false)
                            mViewMvc.setTitle(getString(R.string.be_runtime_compliance_title_smp))
                            mViewMvc.setMessage(getString(R.string.be_runtime_compliance_message_smp_suggestions))
                            mViewMvc.setImage(R.drawable.smp_runtime_compliance)
                            mViewMvc.setTitleSize(28f)
                        }

                        // The bullet scroll view is shown with bullets 5 and 6 and their contents
                        // hidden, so only the first four bullets remain.
                        TestType.PLR -> {
                            mViewMvc.setSkipVisibility(true)
                            mViewMvc.setMessage(getString(R.string.be_runtime_compliance_error_title))
                            mViewMvc.setImageVisibility(false)

                            mViewMvc.setBullet5Visibility(false)
                            mViewMvc.setBullet6Visibility(false)
                            mViewMvc.setBullet5ContentVisibility(false)
                            mViewMvc.setBullet6ContentVisibility(false)
                            mViewMvc.setBulletsScrollviewVisibility(true)
                        }

                        else -> {
                        }
                    }
                }

                FailureType.LOW_SNR -> {
                    // SMP gets the full six-tip list with end session hidden, while any other test
                    // type only gets the title and message. Skip is made visible in both cases
                    // after this if.
                    if (testType == TestType.SMP) {
                        mViewMvc.setTitle(getString(R.string.be_low_snr_title))
                        mViewMvc.setMessage(getString(R.string.be_low_snr_subtitle))
                        mViewMvc.setSkipText(getString(R.string.maybe_later))
                        mViewMvc.setImageVisibility(false)
                        mViewMvc.setBulletsScrollviewVisibility(true)
                        mViewMvc.setTitleSize(28f)
                        mViewMvc.setEndSessionVisibility(false)
                        mViewMvc.setBullet1ContentText(getString(R.string.be_low_snr_tips_1))
                        mViewMvc.setBullet2ContentText(getString(R.string.be_low_snr_tips_2))
                        mViewMvc.setBullet3ContentText(getString(R.string.be_low_snr_tips_3))
                        mViewMvc.setBullet4ContentText(getString(R.string.be_low_snr_tips_4))
                        mViewMvc.setBullet5ContentText(getString(R.string.be_low_snr_tips_5))
                        mViewMvc.setBullet6ContentText(getString(R.string.be_low_snr_remove_glasses))
                    }
                    else {
                        mViewMvc.setTitle(getString(R.string.be_low_snr_title))
                        mViewMvc.setMessage(getString(R.string.be_low_snr_subtitle))
                    }

                    mViewMvc.setSkipVisibility(true)
                }

                FailureType.MISSING_REACTION_TIME -> {
                    mViewMvc.setMessage(getString(R.string.error_low_snr_missing_reaction_time))
                    // Skip is visible for PLR and hidden for every other test type.
                    mViewMvc.setSkipVisibility(testType == TestType.PLR)
                }

                // Relabels skip as "exit test" and try again as "repeat test". For this failure
                // type, onSkipTestAndViewResultsClicked ends the session instead of moving on.
                FailureType.TEST_INTERRUPTED -> {
                    mViewMvc.setSkipVisibility(true)
                    mViewMvc.setSkipText(getString(R.string.exit_test))
                    mViewMvc.setTryAgainText(getString(R.string.repeat_test_lower_case))
                    mViewMvc.setEndSessionVisibility(false)
                    mViewMvc.setTitle(getString(R.string.test_stopped))
                    mViewMvc.setMessage(getString(R.string.test_stopped_message))
                    mViewMvc.setImage(R.drawable.interrupted)
                }

                FailureType.PLR_RETRY -> {
                    // Fills only three bullets, hides bullets 4 to 6 with their contents, and
                    // shows the PLR warning view.
                    mViewMvc.setSkipVisibility(true)
                    mViewMvc.setEndSessionVisibility(false)
                    mViewMvc.setTitleSize(28f)
                    mViewMvc.setTitle(getString(R.string.be_unable_to_get_result))
                    mViewMvc.setMessage(getString(R.string.be_unable_to_get_result_desc))
                    mViewMvc.setImageVisibility(false)
                    mViewMvc.setBulletsScrollviewVisibility(true)

                    // The tips are shown in a different order here
                    mViewMvc.setBullet1ContentText(getString(R.string.plr_helpful_step_4))
                    mViewMvc.setBullet2ContentText(getString(R.string.plr_helpful_step_5))
                    mViewMvc.setBullet3ContentText(getString(R.string.plr_helpful_step_3))

                    mViewMvc.setBullet4Visibility(false)
                    mViewMvc.setBullet4ContentVisibility(false)
                    mViewMvc.setBullet5Visibility(false)
                    mViewMvc.setBullet6Visibility(false)
                    mViewMvc.setBullet5ContentVisibility(false)
                    mViewMvc.setBullet6ContentVisibility(false)
                    mViewMvc.setPlrWaningViewVisibility(true)
                }
            }

            // Comes after the when so that it overrides the skip and end session visibility chosen
            // by any branch.
            if (arguments.getBoolean(KEY_ONE_TRACK, false)) {
                /**
                 . On one track the user can neither skip the test nor end the session,
                 . so the skip button and the end session button are hidden.
                  */
                mViewMvc.setSkipVisibility(false)
                mViewMvc.setEndSessionVisibility(false)
            }
        }
    }

    /**
     * Reads the same two ordinals as init and maps the failure type through
     * toScreenIdentifierErrorType. For example, PLR with PLR_RETRY gives TestErrorType(NOT_VALID,
     * PLR).
     */
    fun getTestErrorType(): TestErrorType {
        val testType: TestType = TestType.values()[arguments?.getInt(KEY_TEST_TYPE, TestType.PLR.ordinal) ?: TestType.SMP.ordinal]
        val failureType = FailureType.values()[arguments?.getInt(KEY_FAILURE_TYPE, FailureType.RUNTIME_COMPLIANCE.ordinal) ?: FailureType.RUNTIME_COMPLIANCE.ordinal]
        return TestErrorType(failureType.toScreenIdentifierErrorType(), testType)
    }

    override fun onStart() {
        // onStart registers and onStop unregisters, so each start adds the listener once and each
        // stop removes it.
        mViewMvc.registerListener(this)
        super.onStart()
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    override fun onEndSessionClicked() {
        // Hands off to the activity's back handling. The skip handler also reaches this path for
        // SMP tests.
        activity?.let {
            it.onBackPressed()
        }
    }

    /**
     * Asks the activity to repeat the test, then swaps the try again button for a progress bar so
     * it is not pressed twice.
     */
    override fun onTryAgainClicked() {
        (activity as ElroBexSessionActivity).userPressedRepeatTest()
        mViewMvc.setTryAgainButtonVisibility(false)
        mViewMvc.setProgressBarVisibility(true)
    }

    override fun onSkipTestAndViewResultsClicked() {
        activity?.let { activity ->
            val failureType = FailureType.values()[arguments?.getInt(KEY_FAILURE_TYPE, FailureType.RUNTIME_COMPLIANCE.ordinal) ?: FailureType.RUNTIME_COMPLIANCE.ordinal]
            val testType = TestType.values()[arguments?.getInt(KEY_TEST_TYPE, TestType.PLR.ordinal) ?: TestType.PLR.ordinal]
            // Decision order: TEST_INTERRUPTED always ends the session, whatever the test type.
            // Otherwise SMP goes back like end session, and other test types either finish or go
            // to the next test. For example, LOW_FPS on PLR with a next test type present calls
            // userPressNextTest.
            if (failureType == FailureType.TEST_INTERRUPTED) {
                (activity as ElroBexSessionActivity).userPressedEndSession()
            }
            else {
                if (testType == TestType.SMP) {
                    onEndSessionClicked()
                }
                else {
                    // The safe call makes a null gateway count the same as having no next test
                    // type, which leads to userPressedDoneButton.
                    if ((activity as ElroBexSessionActivity).mElroBexGateWay?.nextTestType == null) {
                        (activity as ElroBexSessionActivity).userPressedDoneButton()
                    }
                    else (activity as ElroBexSessionActivity).userPressNextTest()
                }
            }
        }
    }

    override fun onMessage2Clicked() {
        val failureType = FailureType.values()[arguments?.getInt(KEY_FAILURE_TYPE, FailureType.RUNTIME_COMPLIANCE.ordinal) ?: FailureType.RUNTIME_COMPLIANCE.ordinal]
        // init only makes the second message visible for LOW_FPS, so only that case sends the
        // contact mail.
        when (failureType) {
            FailureType.LOW_FPS -> {
                PresentationUtils.sendContactUsMail(requireContext())
            }

            else -> {
                // No action.
            }
        }
    }

    companion object {
        const val TAG = "RuntimeComplianceFragment"
        const val KEY_TEST_TYPE = "KEY_TEST_TYPE"
        const val KEY_ONE_TRACK = "KEY_ONE_TRACK"
        const val KEY_FAILURE_TYPE = "KEY_FAILURE_TYPE"

        /**
         * Stores ordinals and the flag in the arguments Bundle. init, getTestErrorType and the
         * click handlers read them back each time they need them.
         */
        fun newInstance(testType: TestType, failureType: FailureType, isOneTrack: Boolean): FailureFragment {
            val bundle = Bundle().apply {
                putInt(KEY_TEST_TYPE, testType.ordinal)
                putBoolean(KEY_ONE_TRACK, isOneTrack)
                putInt(KEY_FAILURE_TYPE, failureType.ordinal)
            }
            return FailureFragment().apply {
                arguments = bundle
            }
        }
    }
}

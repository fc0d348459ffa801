/*
 * Declares the per-screen child graph whose inject methods fill the @Inject fields of dialogs,
 * activities and fragments. It is obtained only through
 * ApplicationComponent.newPresentationComponent with a PresentationModule wrapping an activity.
 * Its targets can therefore use both activity-bound bindings and everything the parent provides,
 * including the shared MemoryCache. The interface carries no scope annotation, so the
 * PresentationModule providers yield a fresh object on each injection. A target's fields stay
 * unset until it calls the matching inject overload itself.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ActionBottomSheetDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.DetailedDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.InfoDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.PLROperatorSuccessDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ScoreOptionsDialog
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.UnSupportedDeviceDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PDFS3Downloader
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.PLRCalibrationHelpFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.SMPCalibrationHelpFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.TestInstructionFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light.LightingFeedbackFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestPLRFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results.FullScreenImageActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreDetailFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit.SmoothPursuitFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.AccuracyTabFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.InsightsDataFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.ResponseTimeTabFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph.TrendsGraphFragment

import dagger.Subcomponent

/**
 * With no builder or factory declared here, Dagger generates this graph inside the parent
 * component's implementation, where it can reach the parent's bindings.
 */
@Subcomponent(
    modules = [PresentationModule::class]
)
interface PresentationComponent {
    /**
     * Overloads are picked by the argument's static type, so a subclass of any listed class passed
     * here only gets the fields declared on the listed type and its supertypes.
     */
    fun inject(actionBottomSheetDialogFragment: ActionBottomSheetDialogFragment)
    fun inject(detailedDialogFragment: DetailedDialogFragment)
    fun inject(infoDialogFragment: InfoDialogFragment)
    fun inject(pLROperatorSuccessDialogFragment: PLROperatorSuccessDialogFragment)
    fun inject(scoreOptionsDialog: ScoreOptionsDialog)
    fun inject(unSupportedDeviceDialogFragment: UnSupportedDeviceDialogFragment)
    /**
     * Also listed on ApplicationComponent; injecting through this graph additionally makes
     * activity-bound bindings such as FragmentManager and ElroBexGateWay available to its fields.
     */
    fun inject(pDFS3Downloader: PDFS3Downloader)
    fun inject(elroBexSessionActivity: ElroBexSessionActivity)
    fun inject(calibrationFragment: CalibrationFragment)
    fun inject(pLRCalibrationHelpFragment: PLRCalibrationHelpFragment)
    fun inject(sMPCalibrationHelpFragment: SMPCalibrationHelpFragment)
    fun inject(testInstructionFragment: TestInstructionFragment)
    /**
     * Dagger dispatches on the parameter type, FailureFragment; the parameter name has no effect
     * on which fields are injected.
     */
    fun inject(runtimeComplianceFragment: FailureFragment)
    fun inject(serverErrorFragment: ServerErrorFragment)
    fun inject(plrLightingFeedbackFragment: LightingFeedbackFragment)
    fun inject(preTestPLRFragment: PreTestPLRFragment)
    fun inject(smpFragment: PreTestSMPFragment)
    /**
     * Its FragmentManager and inflater come from whichever activity the PresentationModule was
     * built with, so injecting it through another activity's component hands it that activity's
     * objects.
     */
    fun inject(fullScreenImageActivity: FullScreenImageActivity)
    fun inject(scoreDetailFragment: ScoreDetailFragment)
    fun inject(scoreFragment: ScoreFragment)
    fun inject(smoothPursuitFragment: SmoothPursuitFragment)
    fun inject(successFragment: SuccessFragment)
    fun inject(testTypeFragment: TestTypeFragment)
    fun inject(accuracyTabFragment: AccuracyTabFragment)
    fun inject(insightsDataFragment: InsightsDataFragment)
    fun inject(responseTimeTabFragment: ResponseTimeTabFragment)
    fun inject(trendsFragment: TrendsFragment)
    /**
     * Injecting a parent fragment does not reach nested fragments, so this graph fragment must be
     * injected separately through this overload.
     */
    fun inject(trendsGraphFragment: TrendsGraphFragment)

}

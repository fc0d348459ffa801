/*
 * Creates the view-MVC objects for the calibration, pretest, test, result, score, trends and
 * failure screens and for the dialogs. Each getter builds a new Impl from the one LayoutInflater
 * given at construction and the caller's root ViewGroup, then returns it as its interface type, so
 * callers depend only on the interface. Nothing is cached, so each call yields a fresh instance.
 * root is passed through unchanged and may be null.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common

import android.view.LayoutInflater
import android.view.ViewGroup

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ActionBottomDialogMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ActionBottomDialogMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.DetailedDialogMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.DetailedDialogMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.InfoViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.InfoViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.PLROperatorSuccessMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.PLROperatorSuccessMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ScoreOptionsDialogMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ScoreOptionsDialogMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.UnSupportedDeviceDialogMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.UnSupportedDeviceDialogMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.PLRCalibrationHelpViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.PLRCalibrationHelpViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.SMPCalibrationHelpViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.SMPCalibrationHelpViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.TestInstructionViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.TestInstructionViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorMVC
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorMVCImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light.LightingFeedbackMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light.LightingFeedbackMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestPLRViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestPLRViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results.FullScreenImageViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results.FullScreenImageViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreDetailMVC
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreDetailMVCImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreViewMVC
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreViewMVCImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit.SmoothPursuitMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit.SmoothPursuitMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessMVC
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessMVCImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.AccuracyTabViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.AccuracyTabViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.InsightsDataViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.InsightsDataViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.ResponseTimeViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.ResponseTimeViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsViewMvcImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph.TrendsGraphViewMVC
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph.TrendsGraphViewMVCImpl

/**
 * Holds only the inflater, and every product is handed that same inflater.
 */
class ViewMvcFactory(private val layoutInflater: LayoutInflater) {
    /**
     * Returns a new CalibrationViewMvcImpl typed as CalibrationViewMvc. The inflater and root pass
     * straight through.
     */
    fun getCalibrationViewMvc(root: ViewGroup?): CalibrationViewMvc {
        return CalibrationViewMvcImpl(layoutInflater, root)
    }

    /**
     * The getter name says MelsaTor while the returned type is ElroBexSessionViewMvc; callers find
     * it by this name.
     */
    fun getMelsaTorSessionViewMvc(root: ViewGroup?): ElroBexSessionViewMvc {
        // A new session view is built on every call, and no earlier instance is reused.
        return ElroBexSessionViewMvcImpl(layoutInflater, root)
    }

    /**
     * The name says FullScreenView, while the type is FullScreenImageViewMvc from the results
     * screens package.
     */
    fun getFullScreenViewMvc(root: ViewGroup?): FullScreenImageViewMvc {
        return FullScreenImageViewMvcImpl(layoutInflater, root)
    }

    /**
     * The getter name leaves out the Pursuit part of SmoothPursuitMvc.
     */
    fun getSmoothViewMvc(root: ViewGroup?): SmoothPursuitMvc {
        return SmoothPursuitMvcImpl(layoutInflater, root)
    }

    /**
     * Info dialog view from the dialogs package.
     */
    fun getInfoDialogViewMVC(root: ViewGroup?): InfoViewMvc {
        return InfoViewMvcImpl (layoutInflater, root)
    }

    /**
     * Detailed dialog view, and the caller's root may be null.
     */
    fun getDetailedDialogMvc(root: ViewGroup?): DetailedDialogMvc{
        return DetailedDialogMvcImpl(layoutInflater, root)
    }

    /**
     * Named ActionDialog, but it returns the ActionBottomDialogMvc interface.
     */
    fun getActionDialogViewMvc(root: ViewGroup?): ActionBottomDialogMvc{
        return ActionBottomDialogMvcImpl(layoutInflater, root)
    }

    /**
     * Named ScoreMoreOptionsDialog, and it returns ScoreOptionsDialogMvc.
     */
    fun getScoreMoreOptionsDialog(root: ViewGroup?): ScoreOptionsDialogMvc{
        return ScoreOptionsDialogMvcImpl(layoutInflater, root)
    }

    /**
     * PLR pretest view, the counterpart of getSMPPretestViewMVC further down.
     */
    fun getPLRPretestViewMVC(root: ViewGroup?): PreTestPLRViewMvc {
        return PreTestPLRViewMvcImpl(layoutInflater, root)
    }

    /**
     * The PLR operator success view comes from the dialogs package, not from the screens packages.
     */
    fun getPLROperatorMvc(root: ViewGroup?): PLROperatorSuccessMvc {
        return PLROperatorSuccessMvcImpl(layoutInflater, root);
    }

    /**
     * Named for PLR, while the returned LightingFeedbackMvc type comes from the light screens
     * package.
     */
    fun getPLRLightingFeedbackMVC(root: ViewGroup?): LightingFeedbackMvc{
        return LightingFeedbackMvcImpl(layoutInflater, root);
    }

    /**
     * Named RuntimeCompliance, but it yields FailureMvc from the failure package, where
     * ServerErrorMVC also lives.
     */
    fun getRuntimeComplianceMVC(root: ViewGroup?): FailureMvc{
        return FailureMvcImpl(layoutInflater, root);
    }

    /**
     * Score view, and the types in this score package spell MVC in capitals.
     */
    fun getScoreViewMVC(root: ViewGroup?): ScoreViewMVC{
        return ScoreViewMVCImpl(layoutInflater, root)
    }

    /**
     * Score detail view, created as an instance separate from any score view.
     */
    fun getScoreDetailMVC(root: ViewGroup?) : ScoreDetailMVC{
        return ScoreDetailMVCImpl(layoutInflater, root);
    }

    /**
     * SMP pretest view, paired with the PLR pretest getter above.
     */
    fun getSMPPretestViewMVC(root: ViewGroup?) : PreTestSMPViewMvc{
        return PreTestSMPViewMvcImpl(layoutInflater, root)
    }

    /**
     * Success view, and each call creates a new SuccessMVCImpl.
     */
    fun getSuccessViewMVC(root: ViewGroup?) : SuccessMVC {
        return SuccessMVCImpl(layoutInflater, root);
    }

    /**
     * Server error view, the second type taken from the failure package.
     */
    fun getServerErrorViewMVC(root: ViewGroup?) : ServerErrorMVC {
        return ServerErrorMVCImpl(layoutInflater, root);
    }

    /**
     * Unsupported device dialog view from the dialogs package.
     */
    fun getUnSupportedDeviceDialogViewMvc(root: ViewGroup?): UnSupportedDeviceDialogMvc {
        return UnSupportedDeviceDialogMvcImpl(layoutInflater, root)
    }

    /**
     * Test type view from the test screens package.
     */
    fun getTestTypeViewMvc(root: ViewGroup?): TestTypeViewMvc {
        return TestTypeViewMvcImpl(layoutInflater, root);
    }

    /**
     * The name mentions a fragment, but it returns the SMP calibration help view itself.
     */
    fun getSMPCalibrationHelpFragmentViewMvc(root: ViewGroup?): SMPCalibrationHelpViewMvc {
        return SMPCalibrationHelpViewMvcImpl(layoutInflater, root)
    }

    /**
     * PLR counterpart of the SMP calibration help getter above, from the same calibration package.
     */
    fun getPLRCalibrationHelpFragmentViewMvc(root: ViewGroup?): PLRCalibrationHelpViewMvc{
        return PLRCalibrationHelpViewMvcImpl(layoutInflater, root)
    }

    /**
     * Test instruction view, which also comes from the calibration package.
     */
    fun getTestInstructionFragmentViewMvc(root: ViewGroup?): TestInstructionViewMvc {
        return TestInstructionViewMvcImpl(layoutInflater, root)
    }

    /**
     * Trends view, and this getter and the next four all draw on the trends packages.
     */
    fun getTrendsViewMVC(root: ViewGroup?): TrendsViewMvc{
        return TrendsViewMvcImpl(layoutInflater, root);
    }

    /**
     * Accuracy tab view within trends.
     */
    fun getAccuracyTabViewMVC(root: ViewGroup?): AccuracyTabViewMvc{
        return AccuracyTabViewMvcImpl(layoutInflater, root);
    }

    /**
     * Named ResponseTimeTab, and it returns ResponseTimeViewMvc, whose name has no Tab.
     */
    fun getResponseTimeTabViewMVC(root: ViewGroup?): ResponseTimeViewMvc{
        return ResponseTimeViewMvcImpl(layoutInflater, root);
    }

    /**
     * Insights data view within trends.
     */
    fun getInsightsDataViewMVC(root: ViewGroup?): InsightsDataViewMvc{
        return InsightsDataViewMvcImpl(layoutInflater, root);
    }

    /**
     * Trends graph view from the trends.graph subpackage.
     */
    fun getTrendsGraphViewMVC(root: ViewGroup?): TrendsGraphViewMVC{
        return TrendsGraphViewMVCImpl(layoutInflater, root);
    }
}

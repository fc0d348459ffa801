/*
 * Declares the SMP help view: four clicks reported to registered listeners, and three visibility
 * switches that the controller uses while a repeat is pending.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface SMPCalibrationHelpViewMvc: ObservableViewMVC<SMPCalibrationHelpViewMvc.Listener> {

    interface Listener{
        fun onClickExit()
        fun onClickTryAgain()
        fun onClickBack()
        fun onClickSeeInstruction()

    }

    fun setProgressBarVisibility(isVisible: Boolean)
    fun setTryAgainButtonVisibility(isVisible: Boolean)
    fun setFullScreenProgressBarVisibility(isVisible:Boolean)

}

/*
 * Declares the PLR help view: the four clicks it reports to registered listeners, and the three
 * visibility switches its controller calls to show waiting states.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface PLRCalibrationHelpViewMvc: ObservableViewMVC<PLRCalibrationHelpViewMvc.Listener> {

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

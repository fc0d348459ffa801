/*
 * Defines the contract for the test type screen. The view reports back, next and the two option
 * taps through Listener, and the controller uses the setters to highlight one option and to swap
 * next for a progress bar.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface TestTypeViewMvc : ObservableViewMVC<TestTypeViewMvc.Listener> {
    interface Listener {
        fun onClickBack()
        fun onClickNext()
        fun onClickHealthCheckOption()
        fun onClickHeadKnockOption()

    }

    fun selectUnSelectHealthCheckBg(isSelect: Boolean)
    fun selectUnSelectHeadKnockBg(isSelect: Boolean)
    fun selectUnSelectHealthCheckRadio(isSelect: Boolean)
    fun selectUnSelectHeadKnockRadio(isSelect: Boolean)
    fun setNextButtonVisibility(isVisible: Boolean)
    fun setProgressBarVisibility(isVisible: Boolean)

}

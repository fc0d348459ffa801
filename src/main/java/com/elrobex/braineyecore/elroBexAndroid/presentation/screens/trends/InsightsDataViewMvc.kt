/*
 * Declares the setters the insights fragment uses to show or hide each section, message and dash,
 * and to fill value and unit texts. The Listener has no callbacks.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface InsightsDataViewMvc : ObservableViewMVC<InsightsDataViewMvc.Listener> {

    interface Listener {

    }

    fun setSuccessSectionVisibility(isVisible: Boolean)

    fun setAttentionSectionVisibility(isVisible: Boolean)

    fun setLatestValueText(value: Int)

    fun setAverageValueText(value: Int)

    /**
     * Takes a String because the caller formats the range itself as "lower-upper".
     */
    fun setRangeValueText(value: String)

    fun setLatestUnitText(unit: String)

    fun setAverageUnitText(unit: String)

    fun setRangeUnitText(unit: String)

    fun setLatestValueSectionVisibility(isVisible: Boolean)

    fun setAverageValueSectionVisibility(isVisible: Boolean)

    fun setRangeValueSectionVisibility(isVisible: Boolean)

    fun setLatestDashVisibility(isVisible: Boolean)

    fun setAverageDashVisibility(isVisible: Boolean)

    fun setRangeDashVisibility(isVisible: Boolean)
}

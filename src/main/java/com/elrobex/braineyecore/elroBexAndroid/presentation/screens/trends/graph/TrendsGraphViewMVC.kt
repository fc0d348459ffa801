/*
 * View contract for a trend graph: buildGraph draws a trend for a subject id, the host fragment
 * calls onDestroy, and Listener declares no callbacks.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC
import com.elrobex.braineyecore.shared.models.response.Trend

interface TrendsGraphViewMVC :
    ObservableViewMVC<TrendsGraphViewMVC.Listener> {
    fun buildGraph(trend: Trend, subjectId: String)
    fun onDestroy()

    interface Listener
}

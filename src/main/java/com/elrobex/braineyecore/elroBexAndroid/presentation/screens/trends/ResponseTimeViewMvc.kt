/*
 * View contract for the reaction-time tab. The fragment toggles the loader and hands over its
 * child fragment manager so the view can place the trend graph; the listener declares no
 * callbacks.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import androidx.fragment.app.FragmentManager
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC
import com.elrobex.braineyecore.shared.models.response.Trend

interface ResponseTimeViewMvc : ObservableViewMVC<ResponseTimeViewMvc.Listener> {

    interface Listener

    fun setLoaderVisibility(isVisible: Boolean)

    fun initGraphFragment(
        childFragmentManager: FragmentManager,
        trend: Trend?,
        subjectId: String
    )
}

/*
 * Lets the accuracy tab fragment place a trend graph into its layout and switch its loader, and
 * its Listener declares no callbacks.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import androidx.fragment.app.FragmentManager
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC
import com.elrobex.braineyecore.shared.models.response.Trend

interface AccuracyTabViewMvc : ObservableViewMVC<AccuracyTabViewMvc.Listener> {

    interface Listener {

    }

    fun initGraphFragment(childFragmentManager: FragmentManager, trend: Trend?, subjectId: String)

    fun setLoaderVisibility(isVisible: Boolean)

}

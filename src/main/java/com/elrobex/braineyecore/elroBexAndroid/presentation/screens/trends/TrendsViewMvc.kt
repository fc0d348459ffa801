/*
 * Contract between TrendsFragment and its view. The fragment registers as back listener, installs
 * and reads back the pager adapter, and asks the view to add or remove server error fragments
 * through the fragment's child manager.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment

interface TrendsViewMvc : ObservableViewMVC<TrendsViewMvc.Listener> {

    interface Listener {
        fun onBackClicked()
    }

    fun setOnBackClickListener(listener: Listener)
    fun setAdapter(adapter: FragmentStateAdapter)
    fun getAdapter(): FragmentStateAdapter
    /**
     * The manager passed in is the caller's child manager, so error fragments live and die with
     * the calling fragment.
     */
    fun addErrorFragment(serverErrorFragment: ServerErrorFragment, childFragmentManager: FragmentManager)
    fun removeErrorFragment(serverErrorFragment: ServerErrorFragment, childFragmentManager: FragmentManager)
}

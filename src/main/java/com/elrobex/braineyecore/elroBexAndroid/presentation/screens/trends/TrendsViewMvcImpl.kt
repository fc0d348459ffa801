/*
 * Builds the trends screen view from a generated binding: a view pager with two labelled tabs, a
 * back icon, and a container that shows or hides a server-error fragment. The caller gives
 * setAdapter a FragmentStateAdapter, and setAdapter also links the tabs to the pages. getAdapter
 * reads that adapter back. Error fragments are added and removed through the caller's child
 * FragmentManager, and the container's visibility is switched with each add or remove.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentTrendsBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.google.android.material.tabs.TabLayoutMediator

class TrendsViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseObservableViewMvc<TrendsViewMvc.Listener>(),
    TrendsViewMvc {
    /**
     * Inflated with attachToParent false, so the root is passed to setRootView and is not added to
     * parent here.
     */
    private val binding: FragmentTrendsBinding =
        FragmentTrendsBinding.inflate(inflater, parent, false)

    init {
        setRootView(binding.root)
    }

    override fun setAdapter(adapter: FragmentStateAdapter) {
        binding.viewPager.adapter = adapter
        // The mediator makes one tab per adapter page, but this block sets text only for positions
        // 0 and 1; any further page's tab gets no text from it.
        TabLayoutMediator(binding.trendsTl, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.accuracy_sdk)
                1 -> tab.text = getString(R.string.response_time_sdk)
            }
        }.attach()
    }

    override fun setOnBackClickListener(listener: TrendsViewMvc.Listener) {
        binding.backIcn.setOnClickListener { listener.onBackClicked() }
    }

    override fun getAdapter(): FragmentStateAdapter {
        // The cast throws if setAdapter has not run, because the pager's adapter is then null.
        return binding.viewPager.adapter as FragmentStateAdapter
    }

    override fun addErrorFragment(
        serverErrorFragment: ServerErrorFragment,
        childFragmentManager: FragmentManager
    ) {
        binding.fragmentContainer.visibility = View.VISIBLE
        // commitAllowingStateLoss lets the transaction go through even after the fragment state is
        // saved, but the change may then be lost on restore. add does not check the tag, so
        // calling this twice stacks two error fragments in the container.
        childFragmentManager.beginTransaction()
            .add(binding.fragmentContainer.id, serverErrorFragment, "ServerErrorFragment")
            .commitAllowingStateLoss()
    }

    override fun removeErrorFragment(
        serverErrorFragment: ServerErrorFragment,
        childFragmentManager: FragmentManager
    ) {
        binding.fragmentContainer.visibility = View.GONE
        childFragmentManager.beginTransaction().remove(serverErrorFragment)
            .commitAllowingStateLoss()
    }
}

/*
 * Inflates the accuracy tab layout through view binding and uses it as the root view. The fragment
 * passes in its own child fragment manager, so the graph fragment is nested under that fragment
 * and placed in the binding's graph container.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentAccuracyTabBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph.TrendsGraphFragment
import com.elrobex.braineyecore.shared.models.response.Trend

class AccuracyTabViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<AccuracyTabViewMvc.Listener>(),
    AccuracyTabViewMvc {

    private val binding: FragmentAccuracyTabBinding

    init {
        binding =
            FragmentAccuracyTabBinding.inflate(inflater, parent, false)
        setRootView(binding.root)
    }


    override fun initGraphFragment(
        childFragmentManager: FragmentManager,
        trend: Trend?,
        subjectId: String
    ) {
        // A null trend places no graph and leaves the container as it was.
        if (trend != null) {
            val frag = TrendsGraphFragment.newInstance(trend, subjectId)
            // replace drops any graph placed earlier in the same container.
            childFragmentManager.beginTransaction()
                .replace(
                    binding.trendsGraphFragment.id,
                    frag,
                    "TrendsGraphFragment"
                )
                .commit()
        }
    }

    override fun setLoaderVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.loadingCl.root.visibility = View.VISIBLE
        } else {
            // INVISIBLE, not GONE, so the hidden loader still keeps its space in the layout.
            binding.loadingCl.root.visibility = View.INVISIBLE
        }
    }

}

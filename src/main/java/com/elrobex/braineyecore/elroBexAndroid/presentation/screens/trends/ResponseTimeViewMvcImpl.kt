/*
 * Inflates the reaction-time tab layout and makes its root the view's root. When a trend is given,
 * it places a trends graph fragment in the layout's graph container.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentResponseTimeTabBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph.TrendsGraphFragment
import com.elrobex.braineyecore.shared.models.response.Trend

class ResponseTimeViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
) : BaseObservableViewMvc<ResponseTimeViewMvc.Listener>(), ResponseTimeViewMvc {

    /**
     * Inflated with attachToRoot false, because the owning fragment returns the root from
     * onCreateView and the system attaches it.
     */
    private val binding = FragmentResponseTimeTabBinding.inflate(inflater, parent, false)

    init {
        setRootView(binding.root)
    }

    override fun initGraphFragment(
        childFragmentManager: FragmentManager,
        trend: Trend?,
        subjectId: String
    ) {
        // A null trend leaves the graph container empty, with no placeholder shown.
        if (trend != null) {
            val trendsGraphFragment =
                TrendsGraphFragment.newInstance(trend, subjectId = subjectId)
            // The container id belongs to this layout, so the manager passed in must be the one of
            // the fragment whose view holds it.
            childFragmentManager.beginTransaction()
                .replace(
                    binding.trendsGraphFragment.id,
                    trendsGraphFragment,
                    "TrendsGraphFragment"
                )
                .commit()
        }
    }

    override fun setLoaderVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the loader's space in the layout when it is hidden.
        binding.loadingCl.root.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}

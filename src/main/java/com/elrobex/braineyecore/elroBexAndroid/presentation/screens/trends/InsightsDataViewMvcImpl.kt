/*
 * Binds the insights panel layout and exposes one setter per text or element. Text setters write
 * straight into their views, with integer values turned into decimal text. Every visibility setter
 * maps true to VISIBLE and false to GONE, so hidden parts collapse and free their space. The
 * fragment decides which combination to show, and nothing here keeps state beyond the binding.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentInsightsDataBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class InsightsDataViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<InsightsDataViewMvc.Listener>(),
    InsightsDataViewMvc {

    private val binding: FragmentInsightsDataBinding

    init {
        binding =
            FragmentInsightsDataBinding.inflate(inflater, parent, false)
        // The bound root becomes this view's root, which the fragment returns from onCreateView.
        setRootView(binding.root)
    }

    override fun setLatestUnitText(unit: String) {
        binding.latestUnitTv.text = unit
    }

    override fun setAverageUnitText(unit: String) {
        binding.averageUnitTv.text = unit
    }

    override fun setRangeUnitText(unit: String) {
        binding.rangeUnitTv.text = unit
    }

    /**
     * Numbers are written without formatting, e.g. 87 becomes "87", and the unit goes into its own
     * text view.
     */
    override fun setLatestValueText(value: Int) {
        binding.latestValueTv.text = value.toString()
    }

    override fun setAverageValueText(value: Int) {
        binding.averageValueTv.text = value.toString()
    }

    override fun setRangeValueText(value: String) {
        binding.rangeValueTv.text = value
    }

    /**
     * The success and attention containers are independent of each other, and the fragment sets
     * only one of them visible, based on insightSectionType.
     */
    override fun setSuccessSectionVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.successMsgContainer.visibility = View.VISIBLE
        } else {
            binding.successMsgContainer.visibility = View.GONE
        }
    }

    override fun setAttentionSectionVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.attentionMsgContainer.visibility = View.VISIBLE
        } else {
            binding.attentionMsgContainer.visibility = View.GONE
        }
    }

    /**
     * Section containers and their dash views are separate, so showing a section does not hide its
     * dash, and the caller sets both.
     */
    override fun setLatestValueSectionVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.latestContainer.visibility = View.VISIBLE
        } else {
            binding.latestContainer.visibility = View.GONE
        }
    }

    override fun setAverageValueSectionVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.averageContainer.visibility = View.VISIBLE
        } else {
            binding.averageContainer.visibility = View.GONE
        }
    }

    override fun setRangeValueSectionVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.rangeContainer.visibility = View.VISIBLE
        } else {
            binding.rangeContainer.visibility = View.GONE
        }
    }

    /**
     * Dash views use GONE too, so a hidden dash takes no space next to its section.
     */
    override fun setLatestDashVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.latestDashTv.visibility = View.VISIBLE
        } else {
            binding.latestDashTv.visibility = View.GONE
        }
    }

    override fun setAverageDashVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.averageDashTv.visibility = View.VISIBLE
        } else {
            binding.averageDashTv.visibility = View.GONE
        }
    }

    override fun setRangeDashVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.rangeDashTv.visibility = View.VISIBLE
        } else {
            binding.rangeDashTv.visibility = View.GONE
        }
    }

}

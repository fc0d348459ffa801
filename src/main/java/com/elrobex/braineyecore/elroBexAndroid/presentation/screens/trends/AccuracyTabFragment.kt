/*
 * Shows the accuracy tab of the trends screen from a serialized trends response and a subject id
 * passed as arguments. init() always hosts an insights child fragment for the accuracy score. Only
 * for a non-empty response does it decode the JSON, take the first accuracy trend, and have the
 * view host the graph and hide the loader.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.shared.models.response.ScoreType
import com.elrobex.braineyecore.shared.models.response.Trend
import com.elrobex.braineyecore.shared.models.response.TrendsResponse
import javax.inject.Inject
import kotlinx.serialization.json.Json

class AccuracyTabFragment : BaseFragment(), AccuracyTabViewMvc.Listener {

    private lateinit var mTrendsResponse: String


    lateinit var mViewMvc: AccuracyTabViewMvc

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection sets mViewMvcFactory, so it must run before the factory call, and init() then
        // needs mViewMvc.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getAccuracyTabViewMVC(null)

        init()

        return mViewMvc.rootView
    }

    fun init() {

        // Missing arguments or keys fall back to empty strings.
        val subjectId: String = arguments?.getString(KEY_SUBJECT_ID, "") ?: ""
        mTrendsResponse = arguments?.getString(KEY_TRENDS_RESPONSE, "") ?: ""

        // The insights fragment is placed even for an empty response, and replace swaps out any
        // existing child, so re-running init does not stack copies.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.insights_fl,
                InsightsDataFragment.newInstance(mTrendsResponse, ScoreType.ACCURACY)
            ).commit()

        var accuracyStat: Trend? = null

        // For an empty string no graph is placed and the loader is not hidden.
        if (mTrendsResponse.isNotEmpty()) {
            // With no accuracy trend this is null, and initGraphFragment then places nothing.
            accuracyStat =
                Json.decodeFromString<TrendsResponse>(mTrendsResponse)
                    .trends.firstOrNull { it.scoreType == ScoreType.ACCURACY }


            mViewMvc.initGraphFragment(
                childFragmentManager,
                accuracyStat,
                subjectId
            )
            mViewMvc.setLoaderVisibility(false)
        }
    }

    companion object {

        const val TAG = "AccuracyTabFragment"
        private const val KEY_TRENDS_RESPONSE = "KEY_TRENDS_RESPONSE"
        private const val KEY_SUBJECT_ID = "KEY_SUBJECT_ID"

        fun newInstance(trendsResponse: String, subjectId: String): AccuracyTabFragment {

            val args = Bundle().apply {
                putString(KEY_TRENDS_RESPONSE, trendsResponse)
                putString(KEY_SUBJECT_ID, subjectId)
            }

            val fragment = AccuracyTabFragment().apply {
                arguments = args
            }

            return fragment
        }
    }
}

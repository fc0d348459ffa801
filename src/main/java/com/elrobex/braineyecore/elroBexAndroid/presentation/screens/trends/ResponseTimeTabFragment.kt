/*
 * Shows the reaction-time tab of the trends screen. It reads a serialized trends response and a
 * subject id from its arguments. It always hosts an insights child fragment for the reaction-time
 * score. When the response text is present, it decodes it, asks the view to place a graph for the
 * reaction-time trend and hides the loader. The arguments must be set through newInstance before
 * the view is created, because init runs from onCreateView.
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
import com.elrobex.braineyecore.shared.models.response.TrendsResponse
import javax.inject.Inject
import kotlinx.serialization.json.Json

class ResponseTimeTabFragment : BaseFragment(), ResponseTimeViewMvc.Listener {

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    lateinit var mViewMvc: ResponseTimeViewMvc

    /**
     * Raw JSON text as passed in; an empty string means the parent has no data yet.
     */
    private lateinit var mTrendsResponse: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getResponseTimeTabViewMVC(null)
        init()
        return mViewMvc.rootView
    }

    fun init() {
        mTrendsResponse = arguments?.getString(KEY_TRENDS_RESPONSE, "") ?: ""
        val subjectId = arguments?.getString(KEY_SUBJECT_ID, "") ?: ""
        // The insights fragment is added even when the response is empty, and it then receives the
        // empty string.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.insights_fl,
                InsightsDataFragment.newInstance(
                    mTrendsResponse,
                    ScoreType.REACTION_TIME
                )
            )
            .commit()

        // With an empty response, the loader stays visible and no graph is added. Once the parent
        // fetches data, the changed item ids in TrendsFragment's adapter make it build this tab
        // again with the new text.
        if (mTrendsResponse.isNotEmpty()) {
            val trendsResponse = Json.decodeFromString<TrendsResponse>(mTrendsResponse)
            // find gives the first REACTION_TIME trend, or null when there is none; a null trend
            // reaches the view, which then adds no graph.
            val reactionTimeTrend = trendsResponse.trends.find { it.scoreType == ScoreType.REACTION_TIME }
            mViewMvc.initGraphFragment(childFragmentManager, reactionTimeTrend, subjectId = subjectId)
            mViewMvc.setLoaderVisibility(false)
        }
    }

    companion object {
        private const val KEY_TRENDS_RESPONSE = "KEY_TRENDS_RESPONSE"
        private const val KEY_SUBJECT_ID = "KEY_SUBJECT_ID"
        const val TAG = "ResponseTimeTabFragment"

        /**
         * Both values travel in the arguments bundle, so init can read them again after the
         * fragment is recreated.
         */
        fun newInstance(
            trendsResponse: String,
            subjectId: String
        ): ResponseTimeTabFragment {
            val args = Bundle()
            args.putString(KEY_TRENDS_RESPONSE, trendsResponse)
            args.putString(KEY_SUBJECT_ID, subjectId)
            val fragment = ResponseTimeTabFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

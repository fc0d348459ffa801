/*
 * Fills the insights panel for one score type from a serialized trends response and that type,
 * both read from arguments. init() picks the first trend with the type and chooses sections by its
 * point count: any match shows the latest value, two or more points add average and range, and
 * exactly one shows a success or attention message instead. All view calls go through mViewMvc,
 * which must be set before init() runs.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.shared.models.response.InsightSectionType
import com.elrobex.braineyecore.shared.models.response.ScoreType
import com.elrobex.braineyecore.shared.models.response.Trend
import com.elrobex.braineyecore.shared.models.response.TrendsResponse
import javax.inject.Inject

class InsightsDataFragment : BaseFragment(), InsightsDataViewMvc.Listener {

    lateinit var mTrendsResponse: TrendsResponse
    lateinit var mScoreType: ScoreType
    /**
     * Set only when a matching trend exists, so reading it before that throws.
     */
    lateinit var mTrend: Trend

    lateinit var mViewMvc: InsightsDataViewMvc

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getInsightsDataViewMVC(null)

        init()

        return mViewMvc.rootView
    }

    fun init() {

        val trendResStr: String = arguments?.getString(KEY_TRENDS_RESPONSE, "") ?: ""

        // An empty string skips deserialization and yields a response with no trends, so every
        // dash is shown and no section is set visible.
        mTrendsResponse = if (trendResStr.isNotEmpty()) TrendsResponse(emptyList())
            .deserialize(trendResStr) else TrendsResponse(emptyList())

        // Newer API levels use the typed getSerializable, and a null result there falls back to
        // ACCURACY.
        mScoreType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(KEY_SCORE_TYPE, ScoreType::class.java) ?: ScoreType.ACCURACY
        } else {
            arguments?.getSerializable(KEY_SCORE_TYPE) as ScoreType
        }

        val matchingTrend = mTrendsResponse.trends.firstOrNull { it.scoreType == mScoreType }

        // Dashes are shown exactly when there is no trend for the score type; the branches below only add sections,
        // except the single-point case, which re-shows the average and range dashes.
        mViewMvc.setLatestDashVisibility(matchingTrend == null)
        mViewMvc.setAverageDashVisibility(matchingTrend == null)
        mViewMvc.setRangeDashVisibility(matchingTrend == null)


        if (matchingTrend != null) {
            // firstOrNull above yields null if no trend matches the score type, as in the
            // accuracy tab.
            mTrend = matchingTrend

            // Accuracy is shown in percent, and every other score type uses the ms_short string.
            val metricUnitText = if (mScoreType == ScoreType.ACCURACY) "%" else getString(R.string.ms_short)

            mViewMvc.setLatestValueSectionVisibility(true)
            // toInt() keeps whole numbers only, e.g. a latest of 87.9 shows as 87.
            mViewMvc.setLatestValueText(mTrend.insights.latest.toInt())
            mViewMvc.setLatestUnitText(metricUnitText)

            // A trend with no score points shows only the latest value, since neither branch runs.
            if (mTrend.scorePoints.size > 1) {

                mViewMvc.setAverageValueSectionVisibility(true)
                mViewMvc.setAverageValueText(mTrend.insights.average.toInt())
                mViewMvc.setAverageUnitText(metricUnitText)

                mViewMvc.setRangeValueSectionVisibility(true)
                // Range text joins the whole bounds with a dash, e.g. bounds 61.4 and 92.8 give
                // "61-92".
                mViewMvc.setRangeValueText("${mTrend.insights.range.lowerBound.toInt()}-${mTrend.insights.range.upperBound.toInt()}")
                mViewMvc.setRangeUnitText(metricUnitText)

            } else if (mTrend.scorePoints.size == 1) {

                // The message choice uses the response-wide insightSectionType rather than the
                // trend, and any value other than NORMAL shows the attention message.
                if (mTrendsResponse.insightSectionType == InsightSectionType.NORMAL) {
                    mViewMvc.setSuccessSectionVisibility(true)
                } else {
                    mViewMvc.setAttentionSectionVisibility(true)
                }

                mViewMvc.setAverageValueSectionVisibility(false)
                mViewMvc.setAverageDashVisibility(true)


                mViewMvc.setRangeValueSectionVisibility(false)
                mViewMvc.setRangeDashVisibility(true)
            }
        }
    }

    companion object {

        const val TAG = "InsightsDataFragment"
        private const val KEY_TRENDS_RESPONSE = "KEY_TRENDS_RESPONSE"
        private const val KEY_SCORE_TYPE = "KEY_SCORE_TYPE"

        /**
         * The score type travels as a Serializable so init can read it back according to the API
         * level.
         */
        fun newInstance(trendsResponse: String, scoreType: ScoreType): InsightsDataFragment {

            val args = Bundle().apply {
                putString(KEY_TRENDS_RESPONSE, trendsResponse)
                putSerializable(KEY_SCORE_TYPE, scoreType)
            }

            val fragment = InsightsDataFragment().apply {
                arguments = args
            }

            return fragment
        }
    }
}

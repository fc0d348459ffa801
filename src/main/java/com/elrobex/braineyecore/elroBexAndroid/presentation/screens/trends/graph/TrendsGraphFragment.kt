/*
 * Hosts the graph for one trend. newInstance stores the trend as a JSON string, plus a subject id,
 * in the fragment arguments. onCreateView injects dependencies, gets the view from the factory,
 * decodes the arguments and builds the graph. onDestroy passes the call on to the view only if
 * onCreateView got far enough to create it.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.shared.models.response.Trend
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class TrendsGraphFragment : BaseFragment() {

    companion object {
        const val TAG = "TrendsGraphFragment"
        const val KEY_TREND = "KEY_TREND"
        const val KEY_SUBJECT_ID = "KEY_SUBJECT_ID"

        fun newInstance(trend: Trend, subjectId: String): TrendsGraphFragment {
            val fragment = TrendsGraphFragment()
            val bundle = Bundle()
            // The JSON string goes in through putSerializable, and init reads it back with
            // getString; this works because the stored value is a String.
            bundle.putSerializable(KEY_TREND, Json.encodeToString(trend))
            bundle.putString(KEY_SUBJECT_ID, subjectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory
    lateinit var mViewMvc: TrendsGraphViewMVC

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection has to come first, because the next line uses mViewMvcFactory.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getTrendsGraphViewMVC(null)
        init()
        return mViewMvc.rootView
    }

    private fun init() {
        // If KEY_TREND is absent, this decodes an empty string, and kotlinx.serialization throws
        // on that.
        val trend = Json.decodeFromString<Trend>(requireArguments().getString(KEY_TREND) ?: "")
        val subjectId = requireArguments().getString(KEY_SUBJECT_ID) ?: ""
        mViewMvc.buildGraph(trend, subjectId)
    }

    override fun onDestroy() {
        // The guard covers the case where the fragment is destroyed before onCreateView assigned
        // mViewMvc.
        if (::mViewMvc.isInitialized)
            mViewMvc.onDestroy()
        super.onDestroy()
    }

}

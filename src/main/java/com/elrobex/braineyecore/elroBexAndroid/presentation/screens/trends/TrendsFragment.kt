/*
 * Hosts the two-tab trends screen. It fetches trends for a subject, caches the JSON text in memory
 * under "trends_" plus the subject id, and feeds it to a pager adapter that builds an accuracy tab
 * and a reaction-time tab. The adapter first starts with an empty response so the tabs exist at
 * once. A cache hit swaps in a new adapter, while a successful fetch updates the existing one. A
 * failed fetch shows a server error fragment whose retry either fetches again or, for an expired
 * session, leaves the screen.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache
import com.elrobex.braineyecore.elroBexAndroid.data.trends.GetTrendsAPICaller
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType
import com.elrobex.braineyecore.shared.models.enums.TestType
import java.net.HttpURLConnection
import javax.inject.Inject

class TrendsFragment : BaseFragment(), TrendsViewMvc.Listener {

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    @Inject
    lateinit var mGetTrendsAPICaller: GetTrendsAPICaller

    lateinit var mViewMvc: TrendsViewMvc

    @Inject
    lateinit var memoryCache: MemoryCache

    /**
     * Empty until a fetch succeeds; a response taken from the cache is not stored here.
     */
    private var mTrendsResponse: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getTrendsViewMVC(null)
        init()
        return mViewMvc.rootView
    }

    private fun init() {
        val subjectId = arguments?.getString(KEY_SUBJECT_ID, "") ?: ""
        val baseUrl = arguments?.getString(KEY_BASE_URL, "") ?: ""
        val apiKey = arguments?.getString(KEY_API_KEY, "") ?: ""
        // Installed before the cache check so the pager has pages at once, with their loaders
        // showing while the response is empty.
        mViewMvc.setAdapter(CustomTrendsPageAdapter(this, mTrendsResponse, subjectId))
        // The key depends on the subject, so each subject has its own cached entry; a hit skips
        // the network call entirely.
        val cachedTrendsResponse = memoryCache.get("trends_$subjectId") as? String
        if (cachedTrendsResponse != null) {
            mViewMvc.setAdapter(CustomTrendsPageAdapter(this, cachedTrendsResponse, subjectId))
        }else {
            fetchTrends(
                subjectId = subjectId,
                baseUrl,
                apiKey
            )
        }
        mViewMvc.setOnBackClickListener(this)

    }

    /**
     * Sends empty appName, appVersion and platform and passes apiKey as the token. The result
     * arrives through the callback, which is dropped when the fragment is no longer added, since
     * requireContext and the child manager need an attached fragment.
     */
    fun fetchTrends(subjectId: String, baseUrl: String, apiKey:String) {
        mGetTrendsAPICaller.callGetTrendsAPI(
            baseURL = baseUrl,
            subjectID = subjectId,
            appName = "",
            appVersion = "",
            platform = "",
            token = apiKey
        ) { response, statusCode, errorMessage ->
            if (!isAdded) return@callGetTrendsAPI
            // Success
            if (response != null && statusCode == HttpURLConnection.HTTP_OK) {
                // The cache is written before the adapter update, so a later recreation of this
                // fragment takes the cache branch in init. The cast relies on the adapter in the
                // pager still being one set in init.
                mTrendsResponse = response.encodeToString()
                memoryCache.put("trends_$subjectId", mTrendsResponse)
                (mViewMvc.getAdapter() as CustomTrendsPageAdapter).updateTrendsResponse(mTrendsResponse)
            } else {
                // Show an error screen based on HTTP status code
                handleServerError(statusCode ?: 500, subjectId, baseUrl, apiKey)
            }
        }
    }

    override fun onBackClicked() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * A missing status code arrives here as 500. ServerErrorFragment maps the code to an error
     * type through the listener. The resulting error fragment is then added in this fragment's
     * child manager.
     */
    private fun handleServerError(httpStatusCode: Int, subjectId: String, baseUrl: String, apiKey: String) {
        ServerErrorFragment.getErrorType(
            requireContext(),
            httpStatusCode,
            object : ServerErrorFragment.onErrorTypeListener {
                override fun onErrorType(errorType: ServerErrorType) {
                    val serverErrorFragment = ServerErrorFragment.newInstance(errorType, TestType.SMP)
                    serverErrorFragment.setOnTryAgainListener(object :
                        ServerErrorFragment.onTryAgainClicked {
                        override fun onTryAgainClicked() {
                            // An expired session is not retried: a ElroBexSessionActivity ends
                            // with SessionExpired, and any other host pops its back stack.
                            if (errorType == ServerErrorType.SESSION_EXPIRED) {
                                val activity = requireActivity()
                                if (activity is ElroBexSessionActivity) {
                                    activity.setErrorResultAndFinish(ElroBexError.SessionExpired())
                                } else {
                                    requireActivity().supportFragmentManager.popBackStack()
                                }
                            } else {
                                // A retry removes the current error fragment before fetching
                                // again, so a second failure adds a fresh one rather than stacking
                                // on the old one.
                                mViewMvc.removeErrorFragment(
                                    serverErrorFragment,
                                    childFragmentManager
                                )
                                fetchTrends(subjectId, baseUrl, apiKey)
                            }
                        }
                    })
                    mViewMvc.addErrorFragment(serverErrorFragment, childFragmentManager)
                }
            }
        )
    }

    /**
     * Both pages get the same response text: position 0 builds the accuracy tab and any other
     * position builds the reaction-time tab.
     */
    class CustomTrendsPageAdapter(
        fragment: Fragment,
        private var trendsResponse: String,
        private val subjectId: String
    ) :
        FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                AccuracyTabFragment.newInstance(trendsResponse, subjectId)
            } else {
                ResponseTimeTabFragment.newInstance(
                    trendsResponse,
                    subjectId
                )
            }
        }

        /**
         * Example: a response with hash h gives ids h for page 0 and h + 1 for page 1. A new
         * response changes h, so the old ids no longer pass containsItem, and FragmentStateAdapter
         * discards those pages and creates them again from the new text.
         */
        override fun getItemId(position: Int): Long {
            // Return a unique identifier based on the trendsResponse string
            return (position + trendsResponse.hashCode()).toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            // Ensure the adapter can identify the new "version" of trendsResponse
            return itemId in trendsResponse.hashCode()..(trendsResponse.hashCode() + 1)
        }

        /**
         * Together with the changed item ids, this notification makes the pager rebind both pages.
         */
        fun updateTrendsResponse(trendsResponse: String) {
            this.trendsResponse = trendsResponse
            // Notify the adapter that the data has changed
            notifyItemRangeChanged(0, 2) // Update both pages
        }

        /**
         * Fixed at two, matching the two ids that containsItem accepts.
         */
        override fun getItemCount(): Int {
            return 2 // Two pages: Accuracy and Response Time
        }
    }

    companion object {
        const val KEY_SUBJECT_ID = "KEY_SUBJECT_ID"
        const val KEY_BASE_URL = "KEY_BASE_URL"
        const val KEY_API_KEY = "KEY_API_KEY"
        const val TAG = "TrendsFragment"
        /**
         * Stores all three values in the arguments bundle, which init reads on every view
         * creation.
         */
        fun newInstance(
            subjectId: String,
            baseUrl: String,
            apiKey: String
        ): TrendsFragment {
            val fragment = TrendsFragment()
            val args = Bundle()
            args.putString(KEY_SUBJECT_ID, subjectId)
            args.putString(KEY_BASE_URL, baseUrl)
            args.putString(KEY_API_KEY, apiKey)
            fragment.arguments = args
            return fragment
        }
    }
}

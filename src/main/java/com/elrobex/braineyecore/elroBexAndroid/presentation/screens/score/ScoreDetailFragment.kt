/*
 * Shows a set of score results as swipeable pages, with a row of up to three step circles marking
 * the current page. newInstance packs a serialized CompleteAndScoreResponse and a start page into
 * the arguments. onCreateView decodes that string into a list of at most three results and hands
 * it to a FragmentStateAdapter, which builds one ScorePageFragment per result. It then moves to
 * the start page and sets up the circles. Page changes and back presses come back from the view
 * through ScoreDetailMVC.Listener, which is attached only between onStart and onStop.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse

import javax.inject.Inject

class ScoreDetailFragment : BaseFragment() , ScoreDetailMVC.Listener{
    companion object {
        const val TAG = "ScoreDetailFragment"
        const val KEY_RESULTS = "KEY_RESULTS"
        const val KEY_PAGE_POSITION = "KEY_PAGE_POSITION"
        /**
         * A null scoreResponse stores a null string, so getTestResults later reads an empty string
         * in its place; pageStartPosition is passed through unchanged.
         */
        fun newInstance(scoreResponse: CompleteAndScoreResponse?, pageStartPosition:Int): ScoreDetailFragment {
            val bundle = Bundle()
            bundle.putString(KEY_RESULTS, scoreResponse?.encodeToString())
            bundle.putInt(KEY_PAGE_POSITION, pageStartPosition)
            val fragment = ScoreDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreateView; onStart and onStop call it, so they rely on the view having been
     * created first.
     */
    lateinit var mViewMvc: ScoreDetailMVC

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Must run before the next line, because mViewMvcFactory is a lateinit field filled by
        // this injection.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getScoreDetailMVC(null)

        var testResults = getTestResults()
        // The abnormal flag is computed once over all results and given to every page, so each
        // page knows whether any test, not just its own, was abnormal.
        var pageAdapter = CustomPageAdapter(
            this,
            testResults,
            isOneOfTheTestAbnormal()
        )
        // The adapter is set before setPage because ViewPager2 needs an adapter before it can move
        // to a page.
        mViewMvc.setAdapter(pageAdapter)

        var pageStartPosition = 0
        arguments?.let {
            pageStartPosition = it.getInt(KEY_PAGE_POSITION, 0)
        }
        mViewMvc.setPage(pageStartPosition)
        // The listener is not registered until onStart, so a page-change callback cannot reach
        // this fragment yet; calling onPageSelected directly fills the circles for the start page.
        onPageSelected(pageStartPosition)
        setPageIndicatorVisibility(testResults.size)

        return mViewMvc.rootView
    }

    /**
     * The circles show only when there is more than one page: with one result all three are gone,
     * with two the third is gone, and with three all show. Any other size matches no branch and
     * leaves them as inflated.
     */
    private fun setPageIndicatorVisibility(size: Int) {
        when(size){
            1->{
                mViewMvc.setStep1Visibility(false)
                mViewMvc.setStep2Visibility(false)
                mViewMvc.setStep3Visibility(false)
            }
            2->{
                mViewMvc.setStep1Visibility(true)
                mViewMvc.setStep2Visibility(true)
                mViewMvc.setStep3Visibility(false)
            }
            3->{
                mViewMvc.setStep1Visibility(true)
                mViewMvc.setStep2Visibility(true)
                mViewMvc.setStep3Visibility(true)
            }
        }
    }

    /**
     * Registering here and unregistering in onStop means page and back events reach the fragment
     * only while it is started.
     */
    override fun onStart() {
        mViewMvc.registerListener(this)
        super.onStart()
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    /**
     * Back handling is passed on to the host activity.
     */
    override fun onBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * Builds the pages in a fixed order: accuracy, reaction time, then pupil reflex, each added
     * only when every object on its path is non-null. Example: all three present with a pupil
     * reflex of -1.0 gives [accuracy, reactionTime], so two pages and two circles.
     */
    private fun getTestResults():ArrayList<CompleteAndScoreResponse.ScoreResult>{
        var list = ArrayList<CompleteAndScoreResponse.ScoreResult>()
        // Reads the string written by newInstance; a missing value falls back to an empty string
        // before deserializing.
        val encData = arguments?.getString(KEY_RESULTS)?: ""

        val data = CompleteAndScoreResponse().deserialize(encData)

        data.melsaTorScores?.smpIndividualScore?.melsatorScore?.accuracy?.let {
            list.add(it)
        }
        data.melsaTorScores?.smpIndividualScore?.melsatorScore?.reactionTime?.let {
            list.add(it)
        }
        data.melsaTorScores?.plrIndividualScore?.melsatorScore?.pupilReflex?.let {
            list.add(it)
        }
        // A pupil reflex value of -1.0 is not shown as a page
        data.melsaTorScores?.plrIndividualScore?.melsatorScore?.pupilReflex?.let {testResult ->
            if (testResult.pupilReflex == -1.0){
                list.remove(testResult)
            }
        }
        return list
    }

    /**
     * Rebuilds the list from the arguments and returns true at the first result whose isNormal is
     * false; only an explicit false counts, so null does not.
     */
    private fun isOneOfTheTestAbnormal():Boolean{
        getTestResults().forEach {
            if (it.isNormal == false)
                return true
        }
        return false
    }

    private class CustomPageAdapter(
        fragment : Fragment,
        val results:ArrayList<CompleteAndScoreResponse.ScoreResult>,
        val isOneOfTheTestsAbnormal:Boolean
    ):FragmentStateAdapter(fragment){

        override fun getItemCount(): Int = results.size

        /**
         * Positions 0 to 2 all build the same kind of page. The list holds at most three entries,
         * so the else branch is reached only if that limit changes.
         */
        override fun createFragment(position: Int): Fragment {
            val result = results[position]
            var pageFragment = when (position) {
                0 -> ScorePageFragment.newInstance(result,getScoreType(result), isOneOfTheTestsAbnormal)
                1 -> ScorePageFragment.newInstance(result,getScoreType(result), isOneOfTheTestsAbnormal)
                2 -> ScorePageFragment.newInstance(result,getScoreType(result), isOneOfTheTestsAbnormal)
                else -> throw IllegalStateException("Unexpected position $position")
            }
            return pageFragment
        }

        /**
         * PupilReflex and Accuracy map to their own types; any other result falls to
         * RESPONSE_TIME.
         */
        private fun getScoreType(testResult: CompleteAndScoreResponse.ScoreResult) : ScorePageFragment.ScoreType{
            return  when(testResult){
                is CompleteAndScoreResponse.PupilReflex -> ScorePageFragment.ScoreType.PUPIL_REFLEX
                is CompleteAndScoreResponse.Accuracy -> ScorePageFragment.ScoreType.ACCURACY
                else -> ScorePageFragment.ScoreType.RESPONSE_TIME
            }
        }
    }

    /**
     * Fills the circle at the selected index and empties the other two, so position 1 gives empty,
     * full, empty. Positions outside 0 to 2 change nothing.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_full)
                mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_empty)
                mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_empty)
            }
            1 -> {
                mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_empty)
                mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_full)
                mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_empty)
            }
            2 -> {
                mViewMvc.setStep1Drawable(R.drawable.plr_pre_test_step_empty)
                mViewMvc.setStep2Drawable(R.drawable.plr_pre_test_step_empty)
                mViewMvc.setStep3Drawable(R.drawable.plr_pre_test_step_full)
            }
        }
    }
}

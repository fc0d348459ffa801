/*
 * Supplies activity-bound bindings for one PresentationComponent: the activity's fragment manager,
 * inflaters, a gateway built around the activity, and the API callers used by screens. None of the
 * providers is scoped, so each injected field gets a new object, read from the activity at
 * injection time.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation

import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.AnalyzeAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.AnalyzeAPICallerImpl
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteAndScoreAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteAndScoreAPICallerImpl
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteTestAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteTestAPICallerImpl
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateSessionAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateSessionAPICallerImpl
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateTestAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateTestAPICallerImpl
import com.elrobex.braineyecore.elroBexAndroid.data.trends.GetTrendsAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.trends.GetTrendsAPICallerImpl
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.shared.ElroBexGateWay

import dagger.Module
import dagger.Provides

@Module
class PresentationModule(private val mActivity: AppCompatActivity) {
    @Provides
    fun getFragmentManager(): FragmentManager = mActivity.supportFragmentManager

    @Provides
    fun getLayoutInflater(): LayoutInflater = LayoutInflater.from(mActivity)

    /**
     * Each injection creates a separate ElroBexGateWay around the same activity, so fields in
     * different classes do not share one.
     */
    @Provides
    fun getMelsaTorGateWay(): ElroBexGateWay = ElroBexGateWay(mActivity)

    /**
     * Uses the activity's own inflater directly rather than the LayoutInflater binding above.
     */
    @Provides
    fun getViewFactory() : ViewMvcFactory = ViewMvcFactory(mActivity.layoutInflater)

    @Provides
    fun getAnalyzeAPICaller(): AnalyzeAPICaller {
        // filesDir is the app's private internal storage directory; its path is read on every
        // injection and handed to the caller implementation.
        val absolutePath = mActivity.filesDir.absolutePath
        return AnalyzeAPICallerImpl(absolutePath)
    }

    @Provides
    fun getCreateSessionAPICaller(): CreateSessionAPICaller = CreateSessionAPICallerImpl()

    @Provides
    fun getCreateTestAPICaller(): CreateTestAPICaller = CreateTestAPICallerImpl()

    @Provides
    fun getCompleteAndScoreAPICaller(): CompleteAndScoreAPICaller = CompleteAndScoreAPICallerImpl()

    @Provides
    fun getCompleteTestAPICaller(): CompleteTestAPICaller = CompleteTestAPICallerImpl()

    @Provides
    fun getTrendsAPICaller(): GetTrendsAPICaller = GetTrendsAPICallerImpl()

}

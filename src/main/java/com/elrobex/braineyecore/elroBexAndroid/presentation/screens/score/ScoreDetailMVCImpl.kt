/*
 * Inflates the score details layout and looks up the back icon, a ViewPager2 and three step
 * circles. Back clicks and page selections are forwarded to every registered
 * ScoreDetailMVC.Listener. The remaining methods are thin setters that put the controller's
 * choices straight onto those views.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class ScoreDetailMVCImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseObservableViewMvc<ScoreDetailMVC.Listener>(), ScoreDetailMVC {

    private lateinit var mBackIcon: AppCompatImageView
    private lateinit var mViewPager: ViewPager2

    lateinit var step1Circle:View
    lateinit var step2Circle:View
    lateinit var step3Circle:View

    init {
        // Inflated with attachToRoot false, so the parent is left to the caller; the view becomes
        // the root before any findViewById lookups run.
        val view = inflater.inflate(R.layout.fragment_score_details, parent, false)
        setRootView(view)

        mBackIcon = findViewById(R.id.back_icn)
        mViewPager = findViewById(R.id.view_pager)
        step1Circle=findViewById(R.id.step_1_circle)
        step2Circle=findViewById(R.id.step_2_circle)
        step3Circle=findViewById(R.id.step_3_circle)
        // Loops over all current listeners, so each registered controller receives the back press.
        mBackIcon.setOnClickListener { _ ->
            for (listener in mListeners) {
                listener.onBackPressed()
            }
        }

        // Relays every selected position to the listeners registered at that moment; a listener
        // added later misses earlier selections.
        mViewPager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                for (listener in mListeners){
                    listener.onPageSelected(position)
                }
            }
        })
    }

    override fun setPage(index: Int) {
        // Passing false jumps to the page without a scroll animation.
        mViewPager.setCurrentItem(index,false)
    }

    override fun setAdapter(adapter: FragmentStateAdapter) {
        mViewPager.setAdapter(adapter)
    }

    override fun setStep1Drawable(resID: Int) {
        step1Circle.setBackgroundResource(resID)
    }

    override fun setStep2Drawable(resID: Int) {
        step2Circle.setBackgroundResource(resID)
    }

    override fun setStep3Drawable(resID: Int) {
        step3Circle.setBackgroundResource(resID)
    }

    override fun setStep1Visibility(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden circle also gives up its space in the layout.
        step1Circle.visibility = if (isVisible)View.VISIBLE else View.GONE
    }

    override fun setStep2Visibility(isVisible: Boolean) {
        step2Circle.visibility = if (isVisible)View.VISIBLE else View.GONE
    }

    override fun setStep3Visibility(isVisible: Boolean) {
        step3Circle.visibility = if (isVisible)View.VISIBLE else View.GONE
    }

}

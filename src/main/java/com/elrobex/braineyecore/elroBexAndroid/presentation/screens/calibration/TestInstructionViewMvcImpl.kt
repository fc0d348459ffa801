/*
 * Inflates the instruction layout and forwards close clicks, Next clicks and pager page changes to
 * every registered listener. Swiping is turned off, so pages change only through moveToNextPager.
 * Each setter writes straight to a bound view. The button and progress bar are hidden with
 * INVISIBLE, which keeps their space, while the step circles use GONE, which removes it.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentTestInstructionBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class TestInstructionViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<TestInstructionViewMvc.Listener>(), TestInstructionViewMvc {

    /**
     * Inflated without attaching to parent; the root is handed to the base class through
     * setRootView.
     */
    private val binding: FragmentTestInstructionBinding =
        FragmentTestInstructionBinding.inflate(inflater, parent, false)

    init {
        setRootView(binding.root)
        binding.closeIv.setOnClickListener {
            // mListeners comes from the base class; each registered listener gets the event in
            // turn.
            for (listener in mListeners) {
                listener.onClickExit()
            }
        }
        binding.nextTv.setOnClickListener {
            for (listener in mListeners) {
                listener.onClickNext()
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                for (listener in mListeners) {
                    listener.onPageSelected(position)
                }
            }
        })
        // Without this, swiping could change pages without Next being pressed. onPageSelected
        // would still fire, but the start step would be skipped.
        binding.viewPager.isUserInputEnabled = false
    }

    override fun setAdapter(adapter: FragmentStateAdapter) {
        binding.viewPager.adapter = adapter
    }

    override fun setNextButtonText(text: String) {
        binding.nextTv.text = text
    }

    override fun getNextButtonText(): String {
        return binding.nextTv.text.toString()
    }

    override fun moveToNextPager() {
        // Adds one to the current index with smooth scrolling; the callback above then passes the
        // new position to the listeners.
        binding.viewPager.setCurrentItem((binding.viewPager.currentItem + 1), true)
    }

    override fun setNextButtonVisibility(isVisible: Boolean) {
        binding.nextTv.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        binding.pb.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun setStep1Drawable(resID: Int) {
        binding.step1Circle.setBackgroundResource(resID)
    }

    override fun setStep2Drawable(resID: Int) {
        binding.step2Circle.setBackgroundResource(resID)
    }

    override fun setStep3Drawable(resID: Int) {
        binding.step3Circle.setBackgroundResource(resID)
    }

    override fun setStep1Visibility(isVisible: Boolean) {
        // GONE removes the circle from layout, so the remaining views can shift into its space.
        binding.step1Circle.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setStep2Visibility(isVisible: Boolean) {
        binding.step2Circle.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setStep3Visibility(isVisible: Boolean) {
        binding.step3Circle.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


}

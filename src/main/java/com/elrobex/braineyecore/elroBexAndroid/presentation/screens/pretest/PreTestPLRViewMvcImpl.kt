/*
 * Wraps the inflated pre-test layout binding as an observable view. The init block turns clicks on
 * the positive button, back icon, end-session link and see-instructions link, plus ViewPager2 page
 * selections, into calls on every registered listener. The other members are setters and getters
 * that a controller uses to toggle visibility, change texts and step drawables, and move between
 * pages. The page count stays 0 until setAdapter is called, and the view keeps no state of its own
 * beyond the binding's widgets.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest

import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentPlrPreTestBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class PreTestPLRViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseObservableViewMvc<PreTestPLRViewMvc.Listener>(),
    PreTestPLRViewMvc {
    /**
     * Inflated with attachToRoot false, so parent only supplies layout params and may be null.
     */
    val binding: FragmentPlrPreTestBinding =
        FragmentPlrPreTestBinding.inflate(inflater, parent, false)

    init {
        setRootView(binding.root)
        // OR-ing the flag into the existing paint flags adds the underline and keeps any flags
        // already set.
        binding.endSessionTv.paintFlags = binding.endSessionTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Each handler fans out to the listeners registered at the moment of the click; with none
        // registered the click does nothing.
        binding.positiveButton.setOnClickListener {
            for (listener in mListeners) {
                listener.onClickPositiveButton()
            }
        }

        // Positions are zero-based and are forwarded whether or not the pager is currently
        // visible.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                for (listener in mListeners) {
                    listener.onPageSelected(position)
                }
            }
        })

        binding.closeOrBackIv.setOnClickListener {
            for (listener in mListeners) {
                listener.onBackIconPressed()
            }
        }

        binding.endSessionTv.setOnClickListener {
            for (listener in mListeners) {
                listener.onEndSessionPressed()
            }
        }

        binding.seeInstructionsTv.setOnClickListener {
            for(listener in mListeners){
                listener.onUserClickedSeeInstructions()
            }
        }
    }

    /**
     * Returns 0 instead of failing when no adapter has been set yet.
     */
    override val viewPagerItemCount: Int get() {
        val adapter = binding.viewPager.adapter
        return adapter?.itemCount ?: 0
    }

    override fun setAdapter(adapter: FragmentStateAdapter) {
        binding.viewPager.adapter = adapter
    }

    override fun setSeeInstructionVisibility(isVisible: Boolean) {
        binding.seeInstructionsTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * API 24 and above use compact mode, which separates block elements with single line breaks;
     * older versions fall back to the deprecated one-argument parser.
     */
    override fun setHTMLInstructionsText(htmlText: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.bodyTv.text = Html.fromHtml(htmlText,
                Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            binding.bodyTv.text = Html.fromHtml(htmlText)
        }
    }

    /**
     * Reading back converts the button's CharSequence to String, which drops any styling spans.
     */
    override var positiveButtonText: String
        set(text) {
        binding.positiveButton.text = text
    }
        get() {
        return binding.positiveButton.text.toString()
    }

    /**
     * All three indicators change together and use GONE, so they free their layout space when
     * hidden.
     */
    override fun setStepsVisibility(isVisible: Boolean) {
        binding.step1Circle.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.step2Circle.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.step3Circle.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Checks only the first circle and relies on setStepsVisibility keeping all three in the same
     * state.
     */
    override val isStepsVisible: Boolean get() {
        return binding.step1Circle.visibility == View.VISIBLE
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

    /**
     * INVISIBLE rather than GONE keeps the pager's space, so surrounding views do not shift when
     * it toggles.
     */
    override fun setViewPagerVisibility(isVisible: Boolean) {
        binding.viewPager.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override val isViewPagerVisible: Boolean get() {
        return binding.viewPager.visibility == View.VISIBLE
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        binding.pb.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setViewPagerCurrentPage(index: Int, animate: Boolean) {
        binding.viewPager.setCurrentItem(index, animate)
    }

    /**
     * Advances one page with animation; ViewPager2 clamps the target, so on the last page nothing
     * moves.
     */
    override fun movetoNextPager() {
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
    }

    override fun setEndSessionTVText(text: String) {
        binding.endSessionTv.text = text
    }

    override fun setEndSessionTVVisibility(isVisible: Boolean) {
        binding.endSessionTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setBackIconDrawable(resID: Int) {
        binding.closeOrBackIv.setImageResource(resID)
    }

    override fun setBackIconVisibility(isVisible: Boolean) {
        binding.closeOrBackIv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returns the rendered plain text of the body, not the HTML passed to setHTMLInstructionsText.
     */
    override val instructionsText: String get() {
        return binding.bodyTv.text.toString()
    }

    override fun setTestNumberVisibility(isVisible: Boolean) {
        binding.testNumber.visibility = if(isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setPositiveButtonVisibility(isVisible: Boolean) {
        binding.positiveButton.visibility = if(isVisible) View.VISIBLE else View.INVISIBLE
    }
}

/*
 * Builds the pre-test screen from a view-binding layout and lets a controller drive it through
 * setters and getters. Clicks on the positive button, the see-instructions text, the close/back
 * icon and the end-session text are each forwarded to every registered listener, and so are page
 * changes in the ViewPager2. The pager gets its pages from the adapter passed to setAdapter.
 * Because swiping is turned off, the page only changes when the controller calls
 * setViewPagerCurrentPage or movetoNextPager. Most visibility helpers use INVISIBLE so hidden
 * views keep their space; the see-instructions text uses GONE.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest

import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentSmpPreTestBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class PreTestSMPViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseObservableViewMvc<PreTestSMPViewMvc.Listener>(), PreTestSMPViewMvc {

    /**
     * Created once in init. Every setter and getter below reads or writes its views, so it exists
     * before any click or page callback can fire.
     */
    val binding: FragmentSmpPreTestBinding

    init {

        // Passing false returns the inflated root without adding it to parent; parent only
        // supplies layout params, and the caller attaches the root view.
        binding = FragmentSmpPreTestBinding.inflate(inflater, parent, false)

        setRootView(binding.root)

        // ORs the underline flag into the existing flags, so flags already set on the paint stay
        // on.
        binding.endSessionTv.paintFlags = binding.endSessionTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.positiveButton.setOnClickListener {
            for (i in mListeners) {
                i.onClickPositiveButton()
            }
        }

        binding.seeInstructionsTv.setOnClickListener {
            for (i in mListeners) {
                i.onUserClickedSeeInstructions()
            }
        }

        // With user input disabled below, this runs for page changes made through
        // setViewPagerCurrentPage or movetoNextPager, and each listener gets the new zero-based
        // position.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                for (i in mListeners) {
                    i.onPageSelected(position)
                }
            }
        })

        //No swiping
        binding.viewPager.isUserInputEnabled=false

        binding.closeOrBackIv.setOnClickListener {


            for (i in mListeners) {
                i.onBackIconPressed()
            }
        }

        binding.endSessionTv.setOnClickListener {
            for (i in mListeners) {
                i.onEndSessionPressed()
            }
        }

    }

    override fun setAdapter(adapter: FragmentStateAdapter) {
        binding.viewPager.adapter = adapter
    }

    override fun setPositiveButtonText(text: String) {
        binding.positiveButton.text = text
    }

    /**
     * The cast needs the positive button to sit directly in a ConstraintLayout, otherwise it
     * throws ClassCastException. Left, top and right margins are kept and only the bottom one is
     * replaced; assigning layoutParams back makes the new margin take effect.
     */
    override fun setPositivebuttonBottomMargin(margin: Int) {
        val lp = binding.positiveButton.layoutParams
        (lp as ConstraintLayout.LayoutParams).setMargins(lp.leftMargin,lp.topMargin,lp.rightMargin,margin)

        binding.positiveButton.layoutParams=lp
    }

    /**
     * All four step circles toggle together. INVISIBLE keeps their layout space, so surrounding
     * constraints do not shift.
     */
    override fun setStepsVisibility(isVisisble: Boolean) {
        binding.step1Circle.visibility = if (isVisisble) View.VISIBLE else View.INVISIBLE
        binding.step2Circle.visibility = if (isVisisble) View.VISIBLE else View.INVISIBLE
        binding.step3Circle.visibility = if (isVisisble) View.VISIBLE else View.INVISIBLE
        binding.step4Circle.visibility = if (isVisisble) View.VISIBLE else View.INVISIBLE
    }

    override fun setViewPagerVisibility(isVisisble: Boolean) {
        binding.viewPager.visibility = if (isVisisble) View.VISIBLE else View.INVISIBLE
    }

    override fun setViewPagerCurrentPage(position: Int, isSmooth: Boolean) {
        binding.viewPager.setCurrentItem(position, isSmooth)
    }

    /**
     * Zero-based index of the page the pager currently shows.
     */
    override val viewPagerCurrentPage: Int get() {
        return binding.viewPager.currentItem
    }

    override fun setEndSesstionTVText(text: String) {
        binding.endSessionTv.text = text
    }

    override fun setBackIconDrawable(resID: Int) {
        binding.closeOrBackIv.setImageResource(resID)
    }

    /**
     * True only for VISIBLE; a pager hidden by setViewPagerVisibility(false) is INVISIBLE and
     * reports false.
     */
    override val isViewPagerVisible: Boolean get() {
        return binding.viewPager.visibility == View.VISIBLE
    }


    /**
     * Requests the page after the current one with a smooth scroll; from page 2 it asks for page
     * 3, and the page callback above then reports the change to listeners.
     */
    override fun movetoNextPager() {

        binding.viewPager.setCurrentItem(binding.viewPager.currentItem+1,true)
    }

    /**
     * Reads back whatever text the button currently shows, whether set by setPositiveButtonText or
     * by the layout.
     */
    override val positiveButtonText: String get() {

       return binding.positiveButton.text.toString()
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        if(isVisible){
            binding.pb.visibility=View.VISIBLE
        }
        else{
            binding.pb.visibility=View.INVISIBLE
        }
    }

    override fun setPositiveButtonVisibility(isVisible: Boolean) {
        if(isVisible){
            binding.positiveButton.visibility=View.VISIBLE
        }
        else{
            binding.positiveButton.visibility=View.INVISIBLE
        }

    }

    override fun setTestNumberVisibility(isVisible: Boolean) {
        if(isVisible){
            binding.testNumber.visibility=View.VISIBLE
        }
        else{
            binding.testNumber.visibility=View.INVISIBLE
        }
    }

    /**
     * From API 24 (N) the two-argument fromHtml is used with the compact-mode flag from
     * HtmlCompat; older devices only have the one-argument form.
     */
    override fun setHTMLInstructionsText(htmlText: String) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.bodyTv.text=Html.fromHtml(htmlText,   HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else {
            binding.bodyTv.text =Html.fromHtml(htmlText)

        }
    }

    /**
     * Returns the plain text left after HTML parsing, so tags passed to setHTMLInstructionsText do
     * not come back.
     */
    override val instructionsText: String get() {
        return binding.bodyTv.text.toString()
    }

    /**
     * Unlike the other visibility helpers, hiding uses GONE, so the text gives up its space and
     * constrained neighbours can move into it.
     */
    override fun setSeeInstructionsVisibility(isVisible: Boolean) {

        if(isVisible){
            binding.seeInstructionsTv.visibility=View.VISIBLE
        }
        else{
            binding.seeInstructionsTv.visibility=View.GONE
        }

    }
}

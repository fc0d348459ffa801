/*
 * Shows the success screen after a test. It builds the view through the injected factory, writes a
 * message with one phrase in bold black, and forwards button presses to the host session activity.
 * Listeners are attached in onStart and removed in onStop, so clicks reach this fragment only
 * while it is started. A next-test press swaps the button for a progress indicator until
 * showNextButton swaps them back.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SuccessFragment:BaseFragment() ,SuccessMVC.Listener{


    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    lateinit var mViewMvc: SuccessMVC



//------------------------------------- Life Cycle -------------------------------------------//

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection must come first, since the factory field is lateinit and reading it earlier
        // would throw.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getSuccessViewMVC(null)
        init()
        return mViewMvc.rootView
    }

    override fun onStart() {
        mViewMvc.registerListener(this)
        super.onStart()

    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()

    }

//----------------------------------------------------------------------------------------------//



    @SuppressLint("InflateParams", "ObsoleteSdkInt")
    private fun init() {
        // A missing bundle or key counts as false and leaves the skip view shown; true hides it
        // with INVISIBLE, so it still keeps its space.
        arguments?.let {
            if (it.getBoolean(IS_ONE_TRACK, false)) {
                mViewMvc.setSkipTestVisibility(isVisibility = false)
            }
        }

        val sb = SpannableString(getString(R.string.pupil_reflex_test_recommended_msg))
        val highlightText = getString(R.string.highly_recommended)
        // The highlight phrase is located inside the full message, and both spans cover start up
        // to start plus its length. For example, start 10 and length 18 give characters 10 through
        // 27. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        val start: Int = sb.indexOf(highlightText)
        val colorBlack = ContextCompat.getColor(requireContext(), R.color.black)
        sb.setSpan(
            ForegroundColorSpan(colorBlack),
            start, (start + highlightText.length),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(
            StyleSpan(Typeface.BOLD),
            start, (start + highlightText.length),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mViewMvc.setMessageText(sb)
        val maybeNextTime = getString(R.string.maybe_next_time)
        mViewMvc.setSecondaryButtonText(maybeNextTime)
        mViewMvc.setSecondaryButtonTextColor(
            ContextCompat.getColor(requireContext(), R.color.elrobex_grey)
        )

    }

    /**
     * Acts only when an activity is attached and clickAllowed() returns true; the cast assumes the
     * host is ElroBexSessionActivity and would throw for any other host.
     */
    override fun onNextTestClicked() {
        activity?.let {
            if (clickAllowed()){
                mViewMvc.setNextTestVisibility(false)
                mViewMvc.setProgressIndicatorVisibility(true)
                (it as ElroBexSessionActivity).userPressNextTest()
            }
        }
    }

    fun showNextButton() {
        // Posting on the Main dispatcher lets this be called from any thread while the view
        // updates still run on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            mViewMvc.setNextTestVisibility(true)
            mViewMvc.setProgressIndicatorVisibility(false)
        }
    }

    override fun onSkipClicked() {
        activity?.let {
            if (clickAllowed()){
                (it as ElroBexSessionActivity).userPressedDoneButton()
            }
        }
    }



    companion object{
        const val IS_ONE_TRACK = "IS_ONE_TRACK"
        const val TAG = "SuccessFragment"

        /**
         * Passes isOneTrack through the arguments bundle, which init reads back, including after
         * the fragment is recreated.
         */
        fun newInstance(isOneTrack:Boolean):SuccessFragment{
            val bundle = Bundle()
            bundle.putBoolean(IS_ONE_TRACK, isOneTrack)
            val frag = SuccessFragment()
            frag.arguments = bundle
            return frag
        }
    }


}

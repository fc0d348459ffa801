/*
 * Implements the welcome view by inflating fragment_welcome and keeping references to the start
 * text view, the description and two progress bars. The setters toggle those widgets, and a tap on
 * the start text is forwarded to every registered listener.
 */
package com.melsator.data.miner.presentation.home.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView

import com.melsator.data.miner.R
import com.melsator.data.miner.presentation.common.views.BaseObservableViewMvc

class WelcomeViewMvcImpl
    (inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<WelcomeViewMvc.Listener>(), WelcomeViewMvc {

    private lateinit var startFirstSession: AppCompatTextView
    private lateinit var descriptionText: AppCompatTextView
    private lateinit var mPB: ProgressBar
    private lateinit var mPBCenter: ProgressBar


    override fun setDescriptionText(text: String) {
        descriptionText.text = text
    }

    override fun setStartButtonVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE, so hidden widgets keep their space and the layout does not
        // shift; the other visibility setters do the same.
        if (isVisible)  startFirstSession.visibility = View.VISIBLE
        else startFirstSession.visibility = View.INVISIBLE
    }

    override fun setStartPBVisibility(isVisible: Boolean) {
        if (isVisible)  mPB.visibility = View.VISIBLE
        else  mPB.visibility = View.INVISIBLE
    }

    override fun setPBCenterVisibility(isVisible: Boolean) {
        if (isVisible) mPBCenter.visibility = View.VISIBLE
        else mPBCenter.visibility = View.INVISIBLE
    }

    // Runs during construction, so the lateinit widgets are set before any setter can be called;
    // inflating with attachToRoot false leaves attaching the root to the caller.
    init {
        val view = inflater.inflate(R.layout.fragment_welcome, parent, false)

        setRootView(view)

        startFirstSession = findViewById(R.id.start_tv)
        descriptionText = findViewById(R.id.welcome_desc_tv)

        mPB = findViewById(R.id.pb)
        mPBCenter = findViewById(R.id.pb_center)

        // With no listener registered, as before the fragment's onStart or after its onStop, a tap
        // does nothing.
        startFirstSession.setOnClickListener {
            for (l in mListeners) l.onClickStart()
        }


    }
}

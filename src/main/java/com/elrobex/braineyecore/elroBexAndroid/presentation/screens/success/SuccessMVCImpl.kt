/*
 * Inflates the success layout, looks up its widgets once in init and wires the next-test and skip
 * views to notify every registered listener. Each setter changes only one widget's text, colour or
 * visibility, so the controller holds the screen's logic.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success

import android.graphics.Paint
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class SuccessMVCImpl(inflater: LayoutInflater, parent: ViewGroup?)
    : BaseObservableViewMvc<SuccessMVC.Listener>(),
SuccessMVC {

    private lateinit var mNextTestTv:AppCompatTextView
    private lateinit var mMessageTv:AppCompatTextView
    private lateinit var mProgressIndicator: ProgressBar
    private lateinit var mSkipTv: AppCompatTextView


    init {
        setRootView(inflater.inflate(R.layout.fragment_success,parent,false))
        mNextTestTv = findViewById(R.id.next_test_tv)
        mMessageTv = findViewById(R.id.message)
        mProgressIndicator = findViewById(R.id.pb)

        // Each press loops over mListeners, so every listener registered at that moment is called;
        // with none registered, the press does nothing.
        mNextTestTv.setOnClickListener {
            for (listener in mListeners) {
                listener.onNextTestClicked()
            }
        }

        mSkipTv = findViewById(R.id.skip_view_results)
        // OR-ing in the underline flag keeps any paint flags already set on the view.
        mSkipTv.paintFlags = mSkipTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        mSkipTv.setOnClickListener {
            for (listener in mListeners) {
                listener.onSkipClicked()
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the view's space, so hiding the button, progress bar or
     * skip view does not shift the rest of the layout.
     */
    override fun setNextTestVisibility(isVisibility: Boolean) {
        mNextTestTv.visibility = if(isVisibility) View.VISIBLE else View.INVISIBLE
    }

    override fun setNextTestButtonText(text: String) {
        mNextTestTv.text = text
    }

    override fun setProgressIndicatorVisibility(isVisibility: Boolean) {
        mProgressIndicator.visibility = if(isVisibility) View.VISIBLE else View.INVISIBLE
    }

    override fun setSkipTestVisibility(isVisibility: Boolean) {
        mSkipTv.visibility = if(isVisibility) View.VISIBLE else View.INVISIBLE
    }

    override fun setMessageText(message: Spanned) {
        mMessageTv.text = message
    }

    override fun setSecondaryButtonText(text: String) {
        mSkipTv.text = text
    }

    override fun setSecondaryButtonTextColor(color: Int){
        mSkipTv.setTextColor(color)
    }
}

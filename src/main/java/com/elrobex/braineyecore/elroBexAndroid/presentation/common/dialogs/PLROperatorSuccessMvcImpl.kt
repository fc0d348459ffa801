/*
 * Inflates the success layout, underlines the view-results text and forwards its taps to every
 * registered PLROperatorSuccessMvc.Listener. The other setters write directly to views that init
 * looks up once.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class PLROperatorSuccessMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseObservableViewMvc<PLROperatorSuccessMvc.Listener>(), PLROperatorSuccessMvc {

    private val mTitle: AppCompatTextView
    private val mMessage: AppCompatTextView
    private val mImage: AppCompatImageView
    private val mViewResultsVoiceAssistanceTv: AppCompatTextView

    init {
        setRootView(inflater.inflate(R.layout.plr_operator_success, parent, false))

        val viewResultsButton = findViewById<AppCompatTextView>(R.id.view_results)
        // OR keeps the existing paint flags and only adds underlining.
        viewResultsButton.paintFlags = viewResultsButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The listener collection is read at tap time, so the fragment still gets the event even
        // though it registers later, in onStart.
        viewResultsButton.setOnClickListener {
            for (listener in mListeners) {
                listener.onViewResultsClicked()
            }
        }

        mTitle = findViewById(R.id.title)
        mMessage = findViewById(R.id.message)
        mImage = findViewById(R.id.image)
        mViewResultsVoiceAssistanceTv = findViewById(R.id.view_results_voice_assistance_tv)
    }

    override fun setTitleText(text: String) {
        mTitle.text = text
    }

    override fun setMessageText(message: String) {
        mMessage.text = message
    }

    override fun setImageRes(resId: Int) {
        mImage.setImageResource(resId)
    }

    override fun setViewResultsVoiceAssistanceButtonVisibility(isVisible: Boolean) {
        // Hiding uses INVISIBLE, which keeps the label's space, unlike the GONE that
        // InfoViewMvcImpl uses, so the layout does not shift when the label is toggled.
        mViewResultsVoiceAssistanceTv.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}

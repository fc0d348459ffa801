/*
 * Inflates the info dialog layout, keeps handles to its buttons, texts and icon, and turns
 * positive and negative taps into calls on every registered InfoViewMvc.Listener. The setters
 * write straight to the held views, so they work any time after construction; InfoDialogFragment
 * calls them before returning rootView.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.convertToHtml
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class InfoViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,

    ) : BaseObservableViewMvc<InfoViewMvc.Listener>(), InfoViewMvc {

    private val mActionBtn: AppCompatButton
    private val mActionNegative: AppCompatButton
    private val mTitleTv: AppCompatTextView
    private val mMessageTv: AppCompatTextView
    private val mIcon: AppCompatImageView


    init {
        // With attachToRoot false, the parent, which may be null, only supplies layout params, and
        // the caller attaches rootView.
        setRootView(inflater.inflate(R.layout.info_dialog, parent, false))

        mActionBtn = findViewById(R.id.actionBtn)
        mActionNegative = findViewById(R.id.actionNegative)
        mTitleTv = findViewById(R.id.tvTitle)
        mMessageTv = findViewById(R.id.tvMsg)
        mIcon = findViewById(R.id.ivIcon)


        // The listener collection is read at tap time, so listeners registered after construction
        // still get the event; only these two buttons forward clicks.
        mActionBtn.setOnClickListener {
            for (listener in mListeners) {
                listener.onPositiveActionButtonClick()
            }
        }
        mActionNegative.setOnClickListener {
            for (listener in mListeners) {
                listener.onNegativeActionButtonClick()
            }
        }
    }

    override fun setIconVisibility(isVisible: Boolean) {
        // GONE also drops the icon's space from the layout, so the remaining content closes up.
        mIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setTitle(text: String) {
        mTitleTv.text = text
    }

    override fun setMessage(text: String) {
        mMessageTv.text = text
    }

    override fun setPositiveText(text: String) {
        mActionBtn.text = text
    }

    override fun setNegativeText(text: String) {
        // Only the negative label goes through convertToHtml; the other texts are set as given.
        mActionNegative.text = text.convertToHtml()
    }

    override fun setNegativeButtonVisibility(isVisible: Boolean) {
        mActionNegative.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}

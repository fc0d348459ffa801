/*
 * Inflates the action bottom dialog layout, keeps its five widgets and turns each click on the
 * positive text, negative text or close icon into a call on every registered Listener. All of the
 * setup happens in the init block, so once the object exists the setters can be called in any
 * order. Each setter only writes text or visibility onto one widget.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class ActionBottomDialogMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseObservableViewMvc<ActionBottomDialogMvc.Listener>(), ActionBottomDialogMvc {

    private lateinit var mActionBtn: AppCompatTextView
    private lateinit var mActionNegative: AppCompatTextView
    private lateinit var mTitleTv: AppCompatTextView
    private lateinit var mMessageTv: AppCompatTextView
    private lateinit var mCloseIv: AppCompatImageView

    init {
        // attachToRoot is false, so the inflated tree is not added to parent; parent may be null.
        setRootView(inflater.inflate(R.layout.action_bottom_dialog, parent, false))

        mActionBtn = findViewById(R.id.positive_tv)
        // OR-ing the flag adds the underline and keeps the paint flags the text view already had.
        mActionBtn.paintFlags = mActionBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        mActionNegative = findViewById(R.id.negative_tv)
        mTitleTv = findViewById(R.id.title)
        mMessageTv = findViewById(R.id.message)
        mCloseIv = findViewById(R.id.close_iv)

        // Each click goes to every listener registered at that moment; with no listener registered
        // the click does nothing.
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

        mCloseIv.setOnClickListener {
            for (listener in mListeners) {
                listener.onCloseClick()
            }
        }
    }

    override fun setTitle(text: String) {
         mTitleTv.text = text
    }

    override fun setMessage(text: String) {
        mMessageTv.text = text
    }

    override fun setMessageHTML(text: String) {
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the deprecated
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMessageTv.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            mMessageTv.text = Html.fromHtml(text)
        }
    }

    override fun setPositiveText(text: String) {
        mActionBtn.text = text
    }

    override fun setNegativeText(text: String) {
        mActionNegative.text = text
    }

    override fun setCloseButtonVisibility(isVisible: Boolean) {
        // INVISIBLE keeps the icon's space in the layout, so the views around it keep their
        // positions.
        mCloseIv.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
    override fun setPositiveButtonVisibility(isVisible: Boolean) {
        // GONE removes the positive text from the layout, unlike the close icon, so neighbouring
        // views can take its space.
        mActionBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}

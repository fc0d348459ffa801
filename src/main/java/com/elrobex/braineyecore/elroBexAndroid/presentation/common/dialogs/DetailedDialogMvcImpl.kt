/*
 * Inflates the details dialog layout, keeps its image, two texts, button and close icon, and
 * forwards button and icon clicks to every registered Listener. The setters write straight into
 * those widgets. setSubTitle always parses its text as HTML, so markup characters in plain text
 * are treated as markup.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class DetailedDialogMvcImpl(inflater: LayoutInflater, parent: ViewGroup?)
    : BaseObservableViewMvc<DetailedDialogMvc.Listener>(), DetailedDialogMvc {

    private lateinit var mActionBtn: AppCompatButton
    private lateinit var mTitleTv: AppCompatTextView
    private lateinit var mMessageTv: AppCompatTextView
    private lateinit var mCloseIv: AppCompatImageView
    private lateinit var mImage: AppCompatImageView

    init {
        // attachToRoot is false, so the inflated tree is not added to parent; parent may be null.
        setRootView(inflater.inflate(R.layout.details_dialog, parent, false))

        mActionBtn = findViewById(R.id.actionBtn)

        mTitleTv = findViewById(R.id.tvTitle)
        mMessageTv = findViewById(R.id.tvMsg)
        mCloseIv = findViewById(R.id.close_iv)
        mImage = findViewById(R.id.ivIcon)

        // Each click goes to every listener registered at that moment; with no listener registered
        // the click does nothing.
        mActionBtn.setOnClickListener {
            for (listener in mListeners) {
                listener.onBtnClick()
            }
        }

        mCloseIv.setOnClickListener {
            for (listener in mListeners) {
                listener.onCloseClick()
            }
        }
    }

    override fun setImage(resId: Int) {
        // resId is a drawable resource id, which setImageResource resolves and shows.
        mImage.setImageResource(resId)
    }
    override fun setTitle(text: String) {
         mTitleTv.text = text
    }
    override fun setSubTitle(text: String) {
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the deprecated
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMessageTv.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            mMessageTv.text = Html.fromHtml(text)
        }
    }
    override fun setButtonText(text: String) {
        mActionBtn.text = text
    }
    override fun setNextButtonVisibility(isVisible: Boolean) {
        // GONE removes the button from the layout, so neighbouring views can take its space.
        mActionBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
    override fun setCloseIconVisibility(isVisible: Boolean) {
        // INVISIBLE keeps the icon's space, so hiding it does not move the views around it.
        mCloseIv.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}

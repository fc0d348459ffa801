/*
 * Inflates the server error layout, finds its progress bar, close icon, texts, image and two
 * action texts, and wires the three tappable views to broadcast to every registered listener.
 * After construction, a controller only calls the setters, which write straight into the cached
 * views. Views are looked up once in init, so every setter depends on construction having
 * finished.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

/**
 * parent is only used for layout parameters during inflation and may be null; the view is not
 * attached to it.
 */
internal class ServerErrorMVCImpl constructor(inflater: LayoutInflater, parent: ViewGroup?): BaseObservableViewMvc<ServerErrorMVC.Listener>(), ServerErrorMVC {
    private lateinit var mPB: ProgressBar
    private lateinit var mClose: AppCompatImageView
    private lateinit var mTitle: AppCompatTextView
    private lateinit var mSubTitle: AppCompatTextView
    private lateinit var mImage: AppCompatImageView

    private lateinit var mTryAgain: AppCompatTextView
    private lateinit var mContactUs: AppCompatTextView

    init {
        // attachToRoot is false, so the caller attaches rootView itself.
        val view = inflater.inflate(R.layout.fragement_server_error, parent, false)
        // The root is stored before any lookup so the findViewById calls below have a view to
        // search.
        setRootView(view)
        mPB = findViewById(R.id.pb)
        mClose = findViewById(R.id.close_iv)
        mClose.setOnClickListener {
            // Each tap is passed to every listener registered at that moment, in iteration order;
            // with none registered the tap does nothing.
            for (listener in mListeners) {
                listener.onCloseClicked()
            }
        }
        mTitle = findViewById(R.id.title)
        mSubTitle = findViewById(R.id.message)

        mImage = findViewById(R.id.image)

        mTryAgain = findViewById(R.id.try_again_btn)
        mTryAgain.setOnClickListener {
            for (listener in mListeners) {
                listener.onTryAgainClicked()
            }
        }
        mContactUs = findViewById(R.id.contact_us)
        mContactUs.setOnClickListener {
            for (listener in mListeners) {
                listener.onContactUsClicked()
            }
        }
    }


    override fun setTitle(text: String) {
        mTitle.text = text
    }

    override fun setSubTitle(text: String) {
        mSubTitle.text = text

    }

    override fun setImage(resID: Int) {
        mImage.setImageResource(resID)
    }

    override fun setTryAgainVisibility(isVisible: Boolean) {
        // false gives INVISIBLE, so the button keeps its space in the layout; use
        // setTryAgainVisibilityToGone to collapse it.
        mTryAgain.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setTryAgainVisibilityToGone() {
        mTryAgain.visibility = View.GONE
    }


    override fun setContactUsVisibility(isVisible: Boolean) {
        // Unlike the try-again button, hiding this one uses GONE and frees its space.
        mContactUs.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setContactUSHTMLText(htmlText: String) {
        // API 24 and above take the flags overload with compact mode; older devices fall back to
        // the single-argument overload, which is all they offer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContactUs.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
        } else {
            mContactUs.text = Html.fromHtml(htmlText)
        }
    }

    override fun setProgressIndicatorVisibility(isVisible: Boolean) {
        // Hidden as INVISIBLE, so showing or hiding the progress bar does not shift the
        // surrounding layout.
        mPB.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE

    }

    override fun setTryAgainText(text: String) {
        mTryAgain.text = text
    }

    override fun setCloseButtonVisibility(isVisible: Boolean) {
        mClose.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}

/*
 * Builds the view for a score options bottom sheet and turns its taps into listener callbacks. The
 * constructor inflates the layout, looks up each widget, and wires the click handlers once. Each
 * handler loops over the listeners held by the base class, so a tap with no listener registered
 * does nothing. The share, download and comments actions each have an icon and a text label that
 * fire the same callback. The two setters let the owner hide the comments row and resize the
 * background at run time.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class ScoreOptionsDialogMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseObservableViewMvc<ScoreOptionsDialogMvc.Listener>(), ScoreOptionsDialogMvc {

    private var mShareIcon: AppCompatImageView
    private var mShareText: AppCompatTextView
    private var mDownloadIcon: AppCompatImageView
    private var mDownloadText: AppCompatTextView
    private var mAddCommentIcon: AppCompatImageView
    private var mAddCommentText: AppCompatTextView
    private var mCloseIcon: AppCompatImageView
    private var mBG : View

    private var mCommentsGroup: Group

    /**
     * attachToRoot is false, so the parent only supplies layout params and the owner decides where
     * the root goes.
     */
    init {
        val view =
            inflater.inflate(R.layout.score_bottom_sheet_dialog, parent, false)
        setRootView(view)
        mShareIcon = findViewById(R.id.share_icon)
        mShareText = findViewById(R.id.share_report_tv)

        mDownloadIcon = findViewById(R.id.download_icon)
        mDownloadText = findViewById(R.id.download_report_tv)

        mAddCommentIcon = findViewById(R.id.comments_icon)
        mAddCommentText = findViewById(R.id.comments_report_tv)

        mCloseIcon = findViewById(R.id.close_iv)
        mBG = findViewById(R.id.bg)

        mCommentsGroup = findViewById(R.id.comments_group)

        // The icon and its label both call onShareIsClicked, so either one works as the share
        // button.
        mShareIcon.setOnClickListener {
            for (listener in mListeners) {
                listener.onShareIsClicked()
            }
        }
        mShareText.setOnClickListener {
            for (listener in mListeners) {
                listener.onShareIsClicked()
            }
        }

        mDownloadIcon.setOnClickListener {
            for (listener in mListeners) {
                listener.onDownloadIsClicked()
            }
        }
        mDownloadText.setOnClickListener {
            for (listener in mListeners) {
                listener.onDownloadIsClicked()
            }
        }

        mAddCommentIcon.setOnClickListener {
            for (listener in mListeners) {
                listener.onCommentsIsClicked()
            }
        }
        mAddCommentText.setOnClickListener {
            for (listener in mListeners) {
                listener.onCommentsIsClicked()
            }
        }

        // The close icon reports onArrowDownIsClicked; the listener decides how to close the
        // sheet.
        mCloseIcon.setOnClickListener {
            for (listener in mListeners) {
                listener.onArrowDownIsClicked()
            }
        }
    }

    override fun setCommentsGroupVisibility(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the widgets the Group references stop taking layout
        // space.
        mCommentsGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setBgHeight(heightInPixels: Int) {
        // Writes the pixel height straight into the background view's existing layout params.
        mBG.layoutParams.height = heightInPixels
    }
}

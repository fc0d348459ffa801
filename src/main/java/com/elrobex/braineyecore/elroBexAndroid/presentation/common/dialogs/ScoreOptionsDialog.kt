/*
 * A bottom-sheet menu with share, download, comments and close actions that forwards each tap to
 * the onEvent listener given at construction. onCreateView builds the ScoreOptionsDialogMvc, and
 * when comments are off it hides that entry and shrinks the sheet. onStart subscribes to the view,
 * or closes the sheet at once when there is no listener.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseBottomDialogFragment

import javax.inject.Inject

class ScoreOptionsDialog(
    val listener: onEvent?,
    val showComments: Boolean,
) : BaseBottomDialogFragment(), ScoreOptionsDialogMvc.Listener {

    /**
     * The framework recreates a showing sheet through this after a rotation or a process restore;
     * its listener is gone then, so onStart closes it.
     */
    constructor() : this(null, false)

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    lateinit var mViewMvc: ScoreOptionsDialogMvc


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presentationComponent.inject(this)//to inject ViewMvcFactory
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        mViewMvc = mViewMvcFactory.getScoreMoreOptionsDialog(null)

        if ((!showComments)) {
            mViewMvc.setCommentsGroupVisibility(false)
            // Converts 150 dp to pixels with the system display density, truncated by toInt: a
            // density of 2.0 gives 300, and 2.625 gives 393.
            var height: Int = (150 * Resources.getSystem().displayMetrics.density).toInt()
            mViewMvc.setBgHeight(height)
        }
        return mViewMvc.rootView
    }


    override fun onStart() {
        super.onStart()
        // Returning before registerListener means a sheet closed this way is never subscribed to
        // its view.
        if (listener == null) return dismiss()
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unRegisterListeners(this)
    }


    /**
     * Share, download and comments leave the sheet open; only the arrow-down action closes it.
     */
    override fun onShareIsClicked() {
        listener?.onShareIsClicked()
    }

    override fun onDownloadIsClicked() {
        listener?.onDownloadIsClicked()

    }

    override fun onCommentsIsClicked() {
        listener?.onCommentsIsClicked()

    }

    override fun onArrowDownIsClicked() {
        dismiss()
    }

    interface onEvent {
        fun onShareIsClicked()
        fun onDownloadIsClicked()
        fun onCommentsIsClicked()
    }

    companion object {
        const val TAG = "ScoreOptionsDialog"
    }

}

/*
 * Shows a full-screen, non-cancelable success dialog with a fixed title, message and image, and
 * hands control to ElroBexSessionActivity when the user taps the view-results link. onCreateDialog
 * supplies a bare, transparent, full-screen Dialog, and onCreateView fills a PLROperatorSuccessMvc
 * from string and drawable resources. The fragment listens to the view only between onStart and
 * onStop.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity

import javax.inject.Inject

class PLROperatorSuccessDialogFragment : BaseDialogFragment(), PLROperatorSuccessMvc.Listener {

    companion object {
        const val TAG = "PLROperatorSuccess"
    }

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    lateinit var mViewMvc: PLROperatorSuccessMvc


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presentationComponent.inject(this)
        // Back presses and outside touches cannot close this dialog, so the user leaves it through
        // the view-results tap.
        isCancelable = false
        mViewMvc = mViewMvcFactory.getPLROperatorMvc(null)
        mViewMvc.setTitleText(getString(R.string.be_smp_success_title_brain_health))
        mViewMvc.setMessageText(getString(R.string.be_smp_success_subtitle_brain_health))
        mViewMvc.setImageRes(R.drawable.plr_success_image)
        mViewMvc.setViewResultsVoiceAssistanceButtonVisibility(true)

        return mViewMvc.rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This RelativeLayout is only the initial content; DialogFragment replaces it with the
        // view returned by onCreateView.
        val container = RelativeLayout(activity)
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(container)
        // The line below makes the background transparent
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Stretches the transparent window over the whole screen instead of the theme's default
        // dialog size.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so the fragment is subscribed to its view only while started.
        mViewMvc.unRegisterListeners(this)
    }

    /**
     * Dismisses first, then casts the host. A host other than ElroBexSessionActivity throws
     * ClassCastException.
     */
    override fun onViewResultsClicked() {
        // dismiss() commits the removal asynchronously, so activity is still attached when the
        // next line casts it.
        dismiss()
        (activity as ElroBexSessionActivity).userPressedDoneButton()
    }

}

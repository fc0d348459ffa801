/*
 * Shows a titled message dialog whose texts, icon, optional second button and callbacks all arrive
 * through the constructor, and routes the view's button clicks back to those callbacks.
 * onCreateView injects the factory, builds an InfoViewMvc and copies the constructor values into
 * it, and onStart then subscribes this fragment to that view. A positive or negative click runs
 * the matching callback first and then dismisses, so the dismiss listener fires after the button
 * callback.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseDialogFragment

import javax.inject.Inject

class InfoDialogFragment(
    private val title: String,
    private val message: String,
    private val positiveBtnText: String,
    private var canCancel: Boolean = true,
    private val positiveBtnClickListener: OnBtnClick? = null,
    private var mNegativeBtnText: String? = null,
    private val mShowIcon: Boolean = true,
    private var negativeBtnClickListener: OnBtnClick? = null,
    private var onDismissDialogListener: OnDismissListener? = null,

    ) : BaseDialogFragment(), InfoViewMvc.Listener {

    /**
     * The framework uses this constructor when it recreates the fragment itself; the title, empty
     * message and button text shown here then apply, and no listener is set.
     */
    constructor() : this("MelsaTor", "", "")

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    lateinit var mViewMvc: InfoViewMvc

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before mViewMvcFactory is read below, because this call is what sets the
        // lateinit field.
        presentationComponent.inject(this)//to inject ViewMvcFactory

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        mViewMvc = mViewMvcFactory.getInfoDialogViewMVC(null)
        // With canCancel false, back presses and outside touches no longer close the dialog, so
        // the user leaves it through the buttons.
        isCancelable = canCancel
        mViewMvc.apply {
            setIconVisibility(mShowIcon)
            setTitle(title)
            setMessage(message)
            setPositiveText(positiveBtnText)
            // Without negative text, the second button keeps whatever visibility the layout gives
            // it.
            mNegativeBtnText?.let {
                setNegativeText(it)
                setNegativeButtonVisibility(true)
            }
        }
        return mViewMvc.rootView
    }

    /**
     * Runs for every dismissal, including a cancel by back press or outside touch, so the dismiss
     * listener also fires when no button was clicked.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissDialogListener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        mViewMvc.registerListener(this)
    }

    override fun onPositiveActionButtonClick() {
        positiveBtnClickListener?.onClick()
        dismiss()
    }

    override fun onNegativeActionButtonClick() {
        negativeBtnClickListener?.onClick()
        dismiss()
    }

    /**
     * Closes without running either button callback, though the dismiss listener still runs
     * through onDismiss.
     */
    override fun onCloseClick() {
        dismiss()
    }

    interface OnBtnClick {
        fun onClick()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        const val TAG = "InfoDialog"
    }
}

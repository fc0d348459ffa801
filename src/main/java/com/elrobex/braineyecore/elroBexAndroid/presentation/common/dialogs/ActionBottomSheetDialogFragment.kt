/*
 * Shows a bottom sheet with a title, a message and up to two actions, built from constructor
 * arguments and pushed into an injected view during onCreateView. The fragment listens to its view
 * only between onStart and onStop. Each action click runs its optional callback and then dismisses
 * the sheet, while the close icon only dismisses it. Every dismissal, whatever caused it, reaches
 * the optional onDismissDialogListener through onDismiss.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseBottomDialogFragment
import javax.inject.Inject

class ActionBottomSheetDialogFragment(private val title: String,
                                      private val message: String,
                                      private val positiveBtnText: String,
                                      private var canCancel: Boolean = true,
                                      private var isPositiveButtonVisible: Boolean = true,
                                      private var useHTMLForBodyMessage: Boolean = false,
                                      private var positiveBtnClickListener: OnBtnClick? = null,
                                      private var mNegativeBtnText: String? = null,
                                      private var negativeBtnClickListener: OnBtnClick? = null,
                                      private var onDismissDialogListener: OnDismissListener? = null)
    : BaseBottomDialogFragment(), ActionBottomDialogMvc.Listener {

    companion object {
        const val TAG = "InfoDialog"
    }

    lateinit var mViewMvc: ActionBottomDialogMvc

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection must come first because mViewMvcFactory is a lateinit field that it fills.
        presentationComponent.inject(this)
        // The view is requested with a null parent, so container is not used here.
        mViewMvc = mViewMvcFactory.getActionDialogViewMvc(null)
        isCancelable = canCancel
        // A sheet that cannot be cancelled also hides the close icon, so the user must leave
        // through an action button instead.
        if (!isCancelable) mViewMvc.setCloseButtonVisibility(false)
        mViewMvc.setTitle(title)
        // useHTMLForBodyMessage chooses between parsing message as HTML and showing it as plain
        // text.
        if(useHTMLForBodyMessage) mViewMvc.setMessageHTML(message) else mViewMvc.setMessage(message)
        mViewMvc.setPositiveText(positiveBtnText)
        // When mNegativeBtnText is null, the negative view's text is left untouched.
        mNegativeBtnText?.let {
            mViewMvc.setNegativeText(it)
        }
        mViewMvc.setPositiveButtonVisibility(isPositiveButtonVisible)
        return mViewMvc.rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissDialogListener?.onDismiss()
    }


    override fun onStart() {
        super.onStart()
        // This pairs with the unregistration in onStop, so clicks reach the fragment only while it
        // is started. mViewMvc is already set here because onCreateView runs earlier in the
        // lifecycle.
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unRegisterListeners(this)
    }

    override fun onPositiveActionButtonClick() {
        positiveBtnClickListener?.onClick()
        // The callback runs before dismiss(), so the dismiss listener is reached after the
        // positive callback.
        dismiss()
    }

    override fun onNegativeActionButtonClick() {
        negativeBtnClickListener?.onClick()
        dismiss()
    }

    override fun onCloseClick() {
        dismiss()
    }

    fun interface OnBtnClick {
        fun onClick()
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }
}

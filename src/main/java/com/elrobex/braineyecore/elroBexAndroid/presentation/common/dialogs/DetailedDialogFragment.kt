/*
 * Presents a dialog with an image, a title, an HTML subtitle, one action button and a close icon,
 * filling an injected view from the constructor values in onCreateView. That method also makes the
 * window transparent and title-less, and it can switch off the dim behind the dialog. Clicks reach
 * the fragment only while it is started. The action button and the close icon each call their own
 * callback and then dismiss the dialog. Every dismissal is reported through the onDismiss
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
import android.view.WindowManager
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseDialogFragment
import javax.inject.Inject

class DetailedDialogFragment ( private val resID: Int,
                               private val title: String,
                               private val subTitle: String,
                               private val buttonText:  String,
                               private val isActionVisible: Boolean,
                               private val cancelable: Boolean,
                               private val btnClick: OnBtnClick,
                               private val onDismiss: OnDismiss,
                               private val onCloseListener: OnCloseIconClicked,
                               private val removeDimmedBackground: Boolean = false

) : BaseDialogFragment(), DetailedDialogMvc.Listener {

    companion object {
        const val TAG = "DetailsDialog"
    }

    lateinit var mViewMvc: DetailedDialogMvc

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        presentationComponent.inject(this)

        dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The transparent background lets the layout's own background show. requestFeature
                // has to run before the dialog's content is set, so this happens before the view
                // is built.
                window.requestFeature(Window.FEATURE_NO_TITLE)
                if (removeDimmedBackground) {
                    // With FLAG_DIM_BEHIND cleared, the screen behind the dialog is not darkened.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        }


        // The view is requested with a null parent, so container is not used here.
        mViewMvc = mViewMvcFactory.getDetailedDialogMvc(null)
        mViewMvc.setTitle(title)
        mViewMvc.setSubTitle(subTitle)
        mViewMvc.setImage(resID)
        mViewMvc.setButtonText(buttonText)
        mViewMvc.setNextButtonVisibility(isActionVisible)
        // The close icon is shown even when cancelable is false, so onCloseListener can still be
        // reached.
        mViewMvc.setCloseIconVisibility(true)
        isCancelable = cancelable
        return mViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        // This pairs with the registration in onStart, and it runs before super.onStop.
        mViewMvc.unRegisterListeners(this)

        super.onStop()
    }


    override fun onBtnClick() {
        // The callback runs before dismiss(), so onDismiss.onDismiss is reached after it.
        btnClick.onClick()
        dismiss()
    }

    override fun onCloseClick() {
        onCloseListener.onCloseClicked()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.onDismiss()
    }

    /**
     * onCreateView must have run first; before that mViewMvc is uninitialized and the lateinit
     * access throws.
     */
    fun setNextButtonVisibility(isVisible: Boolean) {
        mViewMvc.setNextButtonVisibility(isVisible)
    }


    fun interface OnBtnClick {
        fun onClick()
    }

    fun interface OnDismiss {
        fun onDismiss()
    }
    fun interface OnCloseIconClicked {
        fun onCloseClicked()
    }
}

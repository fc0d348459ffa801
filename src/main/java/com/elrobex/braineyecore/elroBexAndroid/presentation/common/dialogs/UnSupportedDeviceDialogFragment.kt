/*
 * Shows the unsupported-device dialog as a full-screen window with a transparent background.
 * onCreateDialog builds the bare Dialog window. onCreateView injects dependencies and creates the
 * view MVC, whose root view becomes the content. The fragment listens for close taps only between
 * onStart and onStop. A close tap tells the host activity and then dismisses the dialog. mViewMvc
 * must be created in onCreateView before onStart runs, or the lateinit access there throws.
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
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseBottomDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import javax.inject.Inject

class UnSupportedDeviceDialogFragment : BaseBottomDialogFragment(),
    UnSupportedDeviceDialogMvc.Listener {

    companion object {
        const val TAG = "UnSupportedLightSensorDialogFragment"
    }


    /**
     * Stays unset until presentationComponent.inject runs in onCreateView.
     */
    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory
    lateinit var mViewMvc: UnSupportedDeviceDialogMvc



    /**
     * The safe cast makes the callback a no-op when the host is not a ElroBexSessionActivity or
     * is detached; dismiss still runs.
     */
    override fun onCloseClick() {
        (activity as ElroBexSessionActivity?)?.userCancelDeviceNotSupportedDialog()
        dismiss()
    }

    @Nullable
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // Injection has to come first, because the next statement reads mViewMvcFactory.
            presentationComponent.inject(this)
            mViewMvc =
                mViewMvcFactory.getUnSupportedDeviceDialogViewMvc(null)
            return mViewMvc.rootView
    }


    @NonNull
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // full-screen placeholder layout used as the dialog content
        val mockView = RelativeLayout(activity)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mockView.layoutParams = params
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(mockView)
        val window = dialog.window
        // Transparent, so only the inflated layout shows and no default dialog frame does.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window1 = dialog.window
        // Runs after setContentView, so the window fills the screen in both directions.
        window1!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        mViewMvc.registerListener(this)

    }

    override fun onStop() {
        super.onStop()
        // Matches the registration in onStart, so a stopped fragment gets no close callbacks.
        mViewMvc.unRegisterListeners(this)

    }
}

package com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers

import androidx.appcompat.app.AppCompatActivity
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application.InjectorRoot
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationComponent
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the SDK's bottom-sheet dialogs: a BottomSheetDialogFragment with the SDK's injection.
 */
abstract class BaseBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * A new presentation graph built on each read from the activity the dialog is attached to
     * (which must be an AppCompatActivity), so it may only be read while attached; subclasses call
     * inject(this) on it once.
     */
    val presentationComponent: PresentationComponent
        get() = InjectorRoot.mApplicationComponent.newPresentationComponent(
            PresentationModule(requireActivity() as AppCompatActivity)
        )
}

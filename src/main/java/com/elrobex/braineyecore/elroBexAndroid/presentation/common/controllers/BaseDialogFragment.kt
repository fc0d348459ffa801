package com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application.InjectorRoot
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationComponent
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule

/**
 * Base of the SDK's centred dialogs: a DialogFragment with the SDK's injection.
 */
abstract class BaseDialogFragment : DialogFragment() {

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

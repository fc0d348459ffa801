package com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers

import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application.InjectorRoot
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationComponent
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule

/**
 * Base of the SDK's activities: the study app's base activity plus the SDK's injection.
 */
abstract class BaseActivity : com.melsator.data.miner.presentation.common.controllers.BaseActivity() {

    /**
     * The presentation graph of this activity, built from the application component on first read
     * and kept for the activity's lifetime; subclasses call inject(this) on it.
     */
    val presentationComponent: PresentationComponent by lazy {
        InjectorRoot.mApplicationComponent.newPresentationComponent(PresentationModule(this))
    }
}

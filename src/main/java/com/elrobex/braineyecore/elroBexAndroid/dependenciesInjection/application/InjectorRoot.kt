/*
 * Holds the one process-wide graph, built lazily on first access of InjectorRoot.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application

object InjectorRoot {
    val mApplicationComponent: ApplicationComponent = DaggerApplicationComponent.builder()
        .applicationModule(ApplicationModule())
        .build()
}

package com.elrobex.braineyecore.elroBexAndroid.presentation.common.views

/**
 * A ViewMvc that notifies the listeners registered with registerListener of UI interactions;
 * the same contract as the study app's.
 */
typealias ObservableViewMVC<ListenerType> =
    com.melsator.data.miner.presentation.common.views.ObservableViewMVC<ListenerType>

package com.elrobex.braineyecore.elroBexAndroid.presentation.common.views

/**
 * Base of the SDK's observable views: keeps the registered listeners in mListeners, in
 * registration order; the same base as the study app's.
 */
typealias BaseObservableViewMvc<ListenerType> =
    com.melsator.data.miner.presentation.common.views.BaseObservableViewMvc<ListenerType>

package com.elrobex.braineyecore.elroBexAndroid.presentation.common.views

/**
 * Base of the SDK's views: holds the root set through setRootView and offers findViewById,
 * context and getString on it; the same base as the study app's.
 */
typealias BaseViewMvc = com.melsator.data.miner.presentation.common.views.BaseViewMvc

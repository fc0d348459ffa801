package com.elrobex.braineyecore.elroBexAndroid.presentation.common.views

/**
 * The SDK's screens use the same MVC view contract as the study app: a view that renders
 * information and hands its root to the controller through rootView.
 */
typealias ViewMvc = com.melsator.data.miner.presentation.common.views.ViewMvc

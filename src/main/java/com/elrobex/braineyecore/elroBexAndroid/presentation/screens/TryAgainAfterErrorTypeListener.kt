package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

/**
 * The retry for a failed session start, under the name ServerErrorTypeListener gives it: an
 * expired session finishes, any other error starts the session call again.
 */
internal typealias TryAgainAfterErrorTypeListener = StartSessionRetryListener

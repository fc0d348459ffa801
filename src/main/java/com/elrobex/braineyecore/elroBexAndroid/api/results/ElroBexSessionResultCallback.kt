package com.elrobex.braineyecore.elroBexAndroid.api.results

/**
 * Receives the session result once it is available; null when the session ended without one.
 */
interface ElroBexSessionResultCallback {
    fun onResult(result: ElroBexSessionResult?)
}

package com.elrobex.braineyecore.elroBexAndroid.api.results

/**
 * Receives the session result once it is available.
 */
interface ElroBexSessionResultCallback {
    fun onResult(result: ElroBexSessionResult)
}

/*
 * Receives the result of a reachability check as a connected flag.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

interface ConnectivityListener {
    fun connectivityListener(isNetworkConnected: Boolean)
}

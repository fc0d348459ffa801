/*
 * Callback that hands an AuthState result to a listener.
 */
package com.melsator.data.miner.domain.common.auth

interface OnAuthStateResult {
    fun onAuthStateResult(authState: AuthState)
}

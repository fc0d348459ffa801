/*
 * Outcomes that the authentication flows report to OnAuthStateResult listeners.
 */
package com.melsator.data.miner.domain.common.auth

enum class AuthState() {
    AUTHENTICATED,
    SIGNED_OUT,
    ERROR_BAD_CREDENTIALS,
    ERROR_USER_AUTH_DEFINITIONS,
    ERROR_EMAIL_NOT_CONFIRMED,
    TIMEOUT,
    UNKNOWN_ERROR,
}

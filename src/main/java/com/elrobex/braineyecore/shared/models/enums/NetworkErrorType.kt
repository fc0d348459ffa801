package com.elrobex.braineyecore.shared.models.enums

/**
 * Network failure categories, each printed by toString as a spaced, title-case label.
 */
enum class NetworkErrorType {
    NO_CONNECTION,
    SERVER_DOWN,
    SESSION_EXPIRE,
    UNEXPECTED;

    override fun toString(): String {
        // The when has no else branch, so adding a constant needs a matching label here.
        return when(this){
            NO_CONNECTION -> "No Connection"
            SERVER_DOWN -> "Server Down"
            SESSION_EXPIRE -> "Session Expire"
            UNEXPECTED -> "Unexpected"
        }
    }
}

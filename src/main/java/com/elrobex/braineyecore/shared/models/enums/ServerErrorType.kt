/*
 * Names the kinds of failure a server call can report.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class ServerErrorType {
    NO_INTERNET_CONNECTION,
    SERVER_DOWN,
    SERVER_ERROR,
    SESSION_EXPIRED
}

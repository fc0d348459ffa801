/*
 * Pairs a session reason with a result state; toString joins the two with a single space.
 */
package com.elrobex.braineyecore.shared.models.enums

data class ResultSession(
    val reason: SessionReason,
    val resultState: ResultState
        ) {
    override fun toString(): String {
        return "$reason $resultState"
    }
}

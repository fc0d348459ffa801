/*
 * Two result states whose toString gives a capitalized label, e.g. ATTENTION gives "Attention".
 */
package com.elrobex.braineyecore.shared.models.enums

enum class ResultState {
    NORMAL,
    ATTENTION;

    override fun toString(): String {
        return when (this) {
            NORMAL -> "Normal"
            ATTENTION -> "Attention"
        }
    }
}

/*
 * Two session reasons; toString's when has no else, so any new constant needs its own branch.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class SessionReason {
    BRAIN_HEALTH,
    POST_COLLISION;

    override fun toString(): String {
        return when (this) {
            BRAIN_HEALTH -> "Brain Health"
            POST_COLLISION -> "Post Collision"
        }
    }
}

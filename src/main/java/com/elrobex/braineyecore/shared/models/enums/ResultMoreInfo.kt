package com.elrobex.braineyecore.shared.models.enums

/**
 * Result detail categories whose toString gives camelCase keys, e.g. REACTION_TIME gives
 * "reactionTime".
 */
enum class ResultMoreInfo {
    ACCURACY,
    REACTION_TIME,
    PUPIL_REFLEX,
    POST_COLLISION;

    override fun toString(): String {
        // Returns each string exactly as written, so code matching these keys must spell them the
        // same way.
        return when(this){
            ACCURACY -> "accuracy"
            REACTION_TIME -> "reactionTime"
            PUPIL_REFLEX -> "pupilReflex"
            POST_COLLISION -> "postColision"
        }
    }
}

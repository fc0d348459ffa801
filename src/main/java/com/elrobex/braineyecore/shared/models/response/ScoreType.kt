/*
 * Serializable score categories whose JSON form is the lowercase name given in each SerialName.
 */
package com.elrobex.braineyecore.shared.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ScoreType {
    /**
     * Decoding accepts only these SerialName strings, not the constant names.
     */
    @SerialName("accuracy") ACCURACY,
    @SerialName("reaction_time") REACTION_TIME,
    @SerialName("pupil_reflex") PUPIL_REFLEX,
    @SerialName("post_colision") POST_COLISION
}

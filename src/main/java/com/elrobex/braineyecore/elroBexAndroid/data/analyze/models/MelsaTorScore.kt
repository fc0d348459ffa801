/*
 * Groups the three per-test scores from an analysis response and converts them to the shared model
 * by calling each part's own converter. A result holding only reaction time, for example, yields a
 * shared score whose pupilReflex and accuracy are null.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MelsaTorScore : java.io.Serializable {
    @SerializedName("pupil_reflex")
    @Expose
    var pupilReflex: PupilReflex? = null

    @SerializedName("reaction_time")
    @Expose
    var reactionTime: ReactionTime? = null

    @SerializedName("accuracy")
    @Expose
    var accuracy: Accuracy? = null

    fun toSharedMelsaTorScore(): CompleteAndScoreResponse.MelsaTorScore {
        val score = CompleteAndScoreResponse.MelsaTorScore()
        score.pupilReflex = pupilReflex?.toSharedPupilReflex()
        score.reactionTime = reactionTime?.toSharedReactionTime()
        score.accuracy = accuracy?.toSharedAccuracy()
        return score
    }
}

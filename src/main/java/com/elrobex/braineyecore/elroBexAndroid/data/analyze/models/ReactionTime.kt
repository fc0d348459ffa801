/*
 * Adds reaction_time_ms to the bounds and normal flag parsed by ScoreResult, whose alternate *_ms
 * keys let it read millisecond-suffixed bound names. The result converts to a shared
 * CompleteAndScoreResponse.ReactionTime or an ElroBexScore.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexScore
import com.elrobex.braineyecore.elroBexAndroid.api.results.ScoreType
import com.elrobex.braineyecore.elroBexAndroid.api.results.UnitType
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReactionTime : ScoreResult(), Serializable {

    @SerializedName("reaction_time_ms")
    @Expose
    var reactionTimeMs: Double? = null

    /**
     * Copies into a fresh shared object. Of the normal range, only normalUpperBound is carried;
     * normalLowerBound is not copied.
     */
    fun toSharedReactionTime(): CompleteAndScoreResponse.ReactionTime {
        val time = CompleteAndScoreResponse.ReactionTime()
        time.isNormal = this.isNormal
        time.lowerBound = this.lowerBound
        time.upperBound = this.upperBound
        time.normalUpperBound = this.normalUpperBound
        time.reactionTimeMs = this.reactionTimeMs
        return time
    }

    /**
     * The base score supplies both ranges and isNormal; this adds the reaction-time type, the
     * value and a milliseconds unit.
     */
    override fun toElroBexScore(): ElroBexScore {
        return super.toElroBexScore().apply {
            scoreType = ScoreType.REACTION_TIME
            value = reactionTimeMs
            unitType = UnitType.MILLISECONDS
        }
    }

}

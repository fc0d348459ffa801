/*
 * Adds a pupil_reflex value to the bounds and normal flag that ScoreResult parses. The result can
 * become either a shared CompleteAndScoreResponse.PupilReflex or an ElroBexScore tagged as a
 * percentage.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexScore
import com.elrobex.braineyecore.elroBexAndroid.api.results.ScoreType
import com.elrobex.braineyecore.elroBexAndroid.api.results.UnitType
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PupilReflex : ScoreResult(), Serializable {

    @SerializedName("pupil_reflex")
    @Expose
    var pupilReflex: Double? = null

    /**
     * Copies field by field into a fresh shared object. Of the normal range, only normalLowerBound
     * is carried over; normalUpperBound is not copied.
     */
    fun toSharedPupilReflex(): CompleteAndScoreResponse.PupilReflex {
        val reflex = CompleteAndScoreResponse.PupilReflex()
        reflex.isNormal = this.isNormal
        reflex.lowerBound = this.lowerBound
        reflex.upperBound = this.upperBound
        reflex.normalLowerBound = this.normalLowerBound
        reflex.pupilReflex = this.pupilReflex
        return reflex
    }

    /**
     * Starts from the base score, which already holds both ranges and isNormal, then sets type,
     * value and unit. A null pupilReflex gives a null value.
     */
    override fun toElroBexScore(): ElroBexScore {
        return super.toElroBexScore().apply {
            scoreType = ScoreType.PUPIL_REFLEX
            value = pupilReflex
            unitType = UnitType.PERCENTAGE
        }
    }

}

/*
 * Holds an accuracy score read by Gson and turns it into either the shared response model or an
 * ElroBexScore. Both conversions rely on the inherited bounds and normal flag, and the accuracy
 * value may be null when the JSON lacked it.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexScore
import com.elrobex.braineyecore.elroBexAndroid.api.results.ScoreType
import com.elrobex.braineyecore.elroBexAndroid.api.results.UnitType
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Accuracy : ScoreResult(), java.io.Serializable {
    @SerializedName("accuracy")
    @Expose
    var accuracy: Double? = null

    fun toSharedAccuracy(): CompleteAndScoreResponse.Accuracy {
        val accuracy = CompleteAndScoreResponse.Accuracy()
        accuracy.isNormal = isNormal
        accuracy.lowerBound = lowerBound
        accuracy.upperBound = upperBound
        accuracy.normalLowerBound = normalLowerBound
        // The local val shadows the property, so `this.` is required to read the parsed value
        // rather than assigning the object to itself.
        accuracy.accuracy = this.accuracy
        return accuracy
    }

    /**
     * Builds on whatever the base class fills in, then overrides only type, value and unit.
     */
    override fun toElroBexScore(): ElroBexScore {
        val score = super.toElroBexScore()
        score.scoreType = ScoreType.ACCURACY
        score.value = accuracy
        score.unitType = UnitType.PERCENTAGE
        return score
    }
}

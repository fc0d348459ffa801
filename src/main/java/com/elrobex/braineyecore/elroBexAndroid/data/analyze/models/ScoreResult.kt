/*
 * Shared base for scored results. Gson fills the measured range, the normal range and a normal
 * flag, and toElroBexScore packs them into an ElroBexScore that subclasses then extend.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexRange
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexScore
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ScoreResult : Serializable {

    /**
     * The alternate names let Gson accept either lower_bound or lower_bound_ms; the same holds for
     * each bound below.
     */
    @SerializedName(value = "lower_bound", alternate = ["lower_bound_ms"])
    @Expose
    var lowerBound: Double? = null

    @SerializedName(value = "is_normal")
    @Expose
    var isNormal: Boolean? = null

    @SerializedName(value = "normal_lower_bound", alternate = ["normal_lower_bound_ms"])
    @Expose
    var normalLowerBound: Double? = null

    @SerializedName(value = "normal_upper_bound", alternate = ["normal_upper_bound_ms"])
    @Expose
    var normalUpperBound: Double? = null

    @SerializedName(value = "upper_bound", alternate = ["upper_bound_ms"])
    @Expose
    var upperBound: Double? = null

    /**
     * Open so that subclasses can call it and then add type, value and unit. Null bounds pass
     * unchanged into each ElroBexRange.
     */
    open fun toElroBexScore(): ElroBexScore {
        return ElroBexScore(
            range = ElroBexRange(lowerBound, upperBound),
            normalRange = ElroBexRange(normalLowerBound, normalUpperBound),
            isNormal = isNormal,
        )
    }
}

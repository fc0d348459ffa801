package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements java.io.Serializable, so each nested type (Fitness, Quality, MelsaTorScore, Summary)
 * must be Serializable too or writing it fails.
 */
class Feedback : Serializable {
    @SerializedName("fitness")
    @Expose
    var fitness: Fitness? = null

    @SerializedName("quality")
    @Expose
    var quality: Quality? = null

    /**
     * Wire key is "melsator_score" while the property is named score.
     */
    @SerializedName("melsator_score")
    @Expose
    var score: MelsaTorScore? = null

    @SerializedName("summary")
    @Expose
    var summary: Summary? = null
}

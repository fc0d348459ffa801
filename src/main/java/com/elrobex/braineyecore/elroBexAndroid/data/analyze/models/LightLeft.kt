/*
 * Gson model with category, message and score, each null when its key is absent; both a JSON
 * integer and a decimal parse into the Double score.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LightLeft : Serializable {
    @SerializedName("category")
    @Expose
    var category: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("score")
    @Expose
    var score: Double? = null
}

/*
 * Gson target for the stability quality entry: a category code, a message and a whole-number
 * score, each null when its key is missing.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Stability : Serializable {

    @SerializedName("category")
    @Expose
    var category: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("score")
    @Expose
    var score: Int? = null

}

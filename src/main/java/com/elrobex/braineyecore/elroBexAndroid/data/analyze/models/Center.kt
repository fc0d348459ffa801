/*
 * Gson model pairing an integer score and category with a message, all nullable and null by
 * default.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Center : java.io.Serializable {
    @SerializedName("score")
    @Expose
    var score: Int? = null

    @SerializedName("category")
    @Expose
    var category: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

}

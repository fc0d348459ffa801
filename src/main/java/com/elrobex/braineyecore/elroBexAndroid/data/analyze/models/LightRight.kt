/*
 * Holds one quality entry parsed by Gson: a category code, a message and a score. Score is a
 * Double here, and every field stays null when its key is absent.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LightRight : Serializable {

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

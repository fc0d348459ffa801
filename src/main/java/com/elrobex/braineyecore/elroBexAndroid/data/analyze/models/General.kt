/*
 * Gson model implementing java.io.Serializable, so every field type here (String, Int, Double) is
 * serializable as well.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class General : Serializable {
    /**
     * The property keeps the snake_case name bad_test_reason, matching the wire key.
     */
    @SerializedName("bad_test_reason")
    @Expose
    var bad_test_reason: String? = null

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

/*
 * Serializable part of Feedback, parsed by Gson; its wire key pupilScore is camelCase, unlike the
 * snake_case keys elsewhere.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Fitness : Serializable {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("pupilScore")
    @Expose
    var pupilScore: Double? = null
}

/*
 * Per-eye pupil statistics: the mean and standard deviation for left and right. Each is a nullable
 * Double that stays null when its JSON key is missing.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Summary : Serializable {

    @SerializedName("lftPupilMean")
    @Expose
    var lftPupilMean: Double? = null

    @SerializedName("lftPupilStd")
    @Expose
    var lftPupilStd: Double? = null

    @SerializedName("rgtPupilMean")
    @Expose
    var rgtPupilMean: Double? = null

    @SerializedName("rgtPupilStd")
    @Expose
    var rgtPupilStd: Double? = null

}

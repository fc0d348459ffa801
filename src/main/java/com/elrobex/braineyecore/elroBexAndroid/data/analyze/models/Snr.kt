/*
 * Gson target for signal-to-noise values per eye. The x and y fields nest further Snr objects of
 * the same shape, so the structure can recurse.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Snr {

    @SerializedName("left")
    @Expose
    var left: Double? = null

    @SerializedName("right")
    @Expose
    var right: Double? = null

    @SerializedName("x")
    @Expose
    var x: Snr? = null

    @SerializedName("y")
    @Expose
    var y: Snr? = null

}

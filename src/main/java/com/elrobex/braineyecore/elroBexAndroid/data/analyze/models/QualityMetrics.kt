/*
 * Gson target that pairs a frame rate, kept as text, with a nested Snr object.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QualityMetrics {

    @SerializedName("fps")
    @Expose
    var fps: String? = null

    @SerializedName("snr")
    @Expose
    var snr: Snr? = null

}

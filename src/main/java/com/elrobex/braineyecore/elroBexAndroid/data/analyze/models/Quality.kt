/*
 * Groups the per-aspect quality entries that Gson parses from one JSON object (center, general,
 * each light side, reflection, stability) with a mainIndicator string. Any missing key leaves its
 * field null.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Quality : Serializable {

    @SerializedName("center")
    @Expose
    var center: Center? = null

    @SerializedName("general")
    @Expose
    var general: General? = null

    @SerializedName("lightLeft")
    @Expose
    var lightLeft: LightLeft? = null

    @SerializedName("lightRight")
    @Expose
    var lightRight: LightRight? = null

    /**
     * Plain text; nothing here links it to the nested entries.
     */
    @SerializedName("mainIndicator")
    @Expose
    var mainIndicator: String? = null

    @SerializedName("reflection")
    @Expose
    var reflection: Reflection? = null

    @SerializedName("stability")
    @Expose
    var stability: Stability? = null

}

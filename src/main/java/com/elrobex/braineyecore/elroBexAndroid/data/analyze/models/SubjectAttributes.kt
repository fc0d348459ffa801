/*
 * A Gson model of a subject's attributes, where both fields are nullable.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The subject's attributes sent with an analysis request: age in years and gender in lower case.
 */
class SubjectAttributes {
    /**
     * A boxed Int, so an unknown age can stay null instead of becoming 0.
     */
    @SerializedName("age")
    @Expose
    var age: Int? = null

    @SerializedName("gender")
    @Expose
    var gender: String? = null
}

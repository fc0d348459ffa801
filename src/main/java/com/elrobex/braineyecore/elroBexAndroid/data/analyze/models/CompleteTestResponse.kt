/*
 * A Gson model of the completetest reply, holding two optional text fields.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to completetest; a key missing from the reply leaves its field null.
 */
class CompleteTestResponse {
    @SerializedName("status")
    @Expose
    var status: String? = null

    /**
     * The id of the completed test, as the server sent it.
     */
    @SerializedName("test_id")
    @Expose
    var testId: String? = null
}

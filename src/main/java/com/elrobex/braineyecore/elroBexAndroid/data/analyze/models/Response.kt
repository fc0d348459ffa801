/*
 * Top-level analysis reply as Gson reads it: feedback, output bucket and folder locations, a list
 * of file names and a status string. Every field is nullable and stays null for missing keys;
 * nothing here checks the status.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Response : Serializable {

    @SerializedName("feedback")
    @Expose
    var feedback: Feedback? = null

    @SerializedName("figures_folder")
    @Expose
    var figuresFolder: String? = null

    @SerializedName("files")
    @Expose
    var files: List<String>? = null

    @SerializedName("output_bucket")
    @Expose
    var outputBucket: String? = null

    @SerializedName("output_folder")
    @Expose
    var outputFolder: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("summary_folder")
    @Expose
    var summaryFolder: String? = null

}

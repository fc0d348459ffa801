/*
 * Gson request body for an analysis call. It identifies the app, test type, subject, test and
 * session, and carries the uploaded test file references and S3 metadata. Every field is nullable
 * and starts as null, so callers must set whichever fields the server needs before serializing.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.elrobex.braineyecore.shared.models.tests.TestFiles
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AnalysisRequest {
    @SerializedName("app_name")
    @Expose
    var appName: String? = null

    @SerializedName("test_type")
    @Expose
    var testType: String? = null

    @SerializedName("test_files")
    @Expose
    var testFiles: TestFiles? = null

    /**
     * Device and host app are kept as raw JSON trees, so any shape is passed through without a
     * fixed model.
     */
    @SerializedName("device")
    @Expose
    var device: JsonElement? = null

    @SerializedName("host_app")
    @Expose
    var hostApp: JsonElement? = null

    @SerializedName("subject_attributes")
    @Expose
    var subjectAttributes: SubjectAttributes? = null

    @SerializedName("subject_id")
    @Expose
    var subjectId: String? = null

    @SerializedName("test_id")
    @Expose
    var testId: String? = null

    @SerializedName("session_id")
    @Expose
    var sessionId: String? = null

    @SerializedName("session_timezone")
    @Expose
    var sessionTimezone: String? = null

    @SerializedName("analysis_called_time")
    @Expose
    var analysisCalledTime: String? = null

    @SerializedName("s3_metadata")
    @Expose
    var testS3MetaData: TestS3MetaData? = null
}

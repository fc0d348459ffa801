/*
 * Gson response model: any key missing from the JSON leaves its field null, so callers must
 * null-check testId, status and s3Metadata.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreateTestResponse {
    @SerializedName("s3_metadata")
    @Expose
    var s3Metadata: TestS3MetaData? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("test_id")
    @Expose
    var testId: String? = null
}

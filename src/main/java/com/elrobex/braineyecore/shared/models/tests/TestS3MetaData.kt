/*
 * Gson model of a test's S3 upload location; every field is nullable, so a key missing from the
 * JSON leaves null.
 */
package com.elrobex.braineyecore.shared.models.tests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Where a test's data goes in S3, as the create-test API returns it under "s3_metadata" and as the
 * analysis request sends it back. test_data_upload is null when the server names no location.
 */
class TestS3MetaData {
    @SerializedName("test_data_upload")
    @Expose
    var test_data_upload: TestDataUpload? = null

    class TestDataUpload {
        @SerializedName("s3_bucket")
        @Expose
        var s3_bucket: String? = null

        @SerializedName("s3_prefix")
        @Expose
        var s3_prefix: String? = null
    }
}

/*
 * A Gson model holding the single field of the presigned URL reply.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to S3/presignedurl: the URL a file is then PUT to. Null when the key is missing.
 */
class PreSignedURLResponse {
    /**
     * Callers must check this for null before the PUT.
     */
    @SerializedName("presigned_url")
    @Expose
    var presignedUrl: String? = null
}

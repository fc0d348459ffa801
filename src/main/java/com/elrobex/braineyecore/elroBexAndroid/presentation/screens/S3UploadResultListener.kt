/*
 * Receives results from TestS3Uploader and ignores them: neither a failure reason nor the success
 * flag triggers any action.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason

class S3UploadResultListener : TestS3Uploader.OnS3UploadResult {
    override fun onError(errorFailedReason: S3UploadFailedReason) {}

    override fun onResult(allFilesUploadedSuccessfully: Boolean) {}
}

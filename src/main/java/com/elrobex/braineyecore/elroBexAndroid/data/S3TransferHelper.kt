/*
 * Abstract contract for moving files. One call uploads a file path to a bucket and reports to an
 * OnS3TransferResultListener. The other downloads a key into a given File and reports to
 * OnDownloadComplete.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.content.Context
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.OnDownloadComplete
import java.io.File

abstract class S3TransferHelper {

    /**
     * baseS3Path is optional and defaults to null for callers that omit it.
     */
    abstract fun uploadFileAndDeleteUponSuccess(context: Context,
                                                filePath: String,
                                                bucketName: String,
                                                mainUrl: String,
                                                listener: S3TransferHelperImpl.OnS3TransferResultListener,
                                                baseS3Path: String? = null)

    /**
     * Unlike the upload's bucketName, bucket is nullable here.
     */
    abstract fun downloadFile(
        context: Context,
        mainUrl: String,
        bucket: String?,
        key: String,
        file: File,
        listener: OnDownloadComplete
    )
}

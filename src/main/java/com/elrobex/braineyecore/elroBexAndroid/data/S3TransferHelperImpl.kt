/*
 * Uploads a local file to S3 storage and deletes it once the server accepts it, or downloads an
 * object into a local file. Both go through the file gateway service built from the stored API key
 * and the given base URL. Each call builds one Retrofit call, enqueues it and turns the outcome
 * into exactly one listener call. An upload reports an S3UploadFailedReason, while a download
 * posts a TransferState to the main thread. No state is kept between calls.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.elrobex.braineyecore.elroBexAndroid.camera.Log
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.OnDownloadComplete
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.TransferState
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ConnectivityUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.FileUploadServiceFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.FileUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.convertToServerPath
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.fileContentType
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Moves files to and from the SDK's S3 storage through the server's file calls
 * (`PUT S3/upload?bucket&objectKey`, `GET S3/download/report?bucket&objectKey`), authorised with
 * the API key kept in [ElrobexPreferences]. Calls are asynchronous; each listener is called once
 * per file.
 */
class S3TransferHelperImpl : S3TransferHelper() {

    /**
     * Told once per uploaded file; error is set when the upload failed for a known reason.
     */
    interface OnS3TransferResultListener {
        /**
         * isSuccessful true always comes with a null error, and every failure path sets a reason.
         */
        fun result(isSuccessful: Boolean, filePath: String, error: S3UploadFailedReason?)
    }

    companion object {
        const val TAG = "S3TransferHelperImpl"
    }

    /**
     * The object key is the file name under baseS3Path when one is given (as the test's S3
     * prefix), else the file's path below the app's files folder (the folders there mirror the S3
     * layout). The result comes on the HTTP client's thread.
     */
    override fun uploadFileAndDeleteUponSuccess(
        context: Context,
        filePath: String,
        bucketName: String,
        mainUrl: String,
        listener: OnS3TransferResultListener,
        baseS3Path: String?
    ) {
        val file = File(filePath)
        // A missing file fails at once with NO_FILE_EXIST, before any network call.
        if (!file.exists()) {
            listener.result(false, filePath, S3UploadFailedReason.NO_FILE_EXIST)
            return
        }
        // A baseS3Path of a/b with file x.mp4 gives the key a/b/x.mp4; a null or empty baseS3Path
        // falls back to the key derived from the path.
        val objectKey = if (baseS3Path.isNullOrEmpty()) filePath.convertToServerPath(context)
        else "$baseS3Path/${file.name}"
        // A missing stored key is sent as an empty string rather than stopping the upload.
        val apiKey = ElrobexPreferences.getInstance(context).apiKey ?: ""
        // The content type comes from the file path; if that type can't be parsed, the media type
        // is null and the body is sent without one.
        val body = file.asRequestBody(filePath.fileContentType.toMediaTypeOrNull())
        val call = FileUploadServiceFactory.getFileUploadGateWayService(apiKey, mainUrl)
            .uploadS3File(bucketName, objectKey, body)
        // The service may return no call; that case is reported as UNKNOWN_ERROR, still once for
        // the file.
        if (call == null) {
            listener.result(false, filePath, S3UploadFailedReason.UNKNOWN_ERROR)
            return
        }
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    // The local copy is deleted only after a 2xx reply; the delete result isn't
                    // checked, and the listener hears success either way.
                    file.delete()
                    listener.result(true, filePath, null)
                } else {
                    Log.e(TAG, "Upload of $objectKey failed: HTTP ${response.code()}")
                    // Every non-2xx status becomes UNKNOWN_ERROR, and the status code goes only to
                    // the log.
                    listener.result(false, filePath, S3UploadFailedReason.UNKNOWN_ERROR)
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e(TAG, "Upload of $objectKey failed: $t")
                // A transport failure with no network behind it is reported as no connection.
                val reason = when {
                    // Cancellation is checked first, so a cancelled call reports CANCELLED even
                    // when there is no network.
                    call.isCanceled -> S3UploadFailedReason.CANCELLED
                    // A timeout while offline gives NO_INTERNET_CONNECTION, and the same timeout
                    // while online gives UNKNOWN_ERROR.
                    t is IOException && !ConnectivityUtils().isInternetConnectionValid(context) ->
                        S3UploadFailedReason.NO_INTERNET_CONNECTION
                    else -> S3UploadFailedReason.UNKNOWN_ERROR
                }
                listener.result(false, filePath, reason)
            }
        })
    }

    /**
     * Saves the object at key into file, then tells the listener on the main thread: COMPLETED,
     * or FAILED for an HTTP error or a transport failure. A null bucket is sent empty.
     */
    override fun downloadFile(
        context: Context,
        mainUrl: String,
        bucket: String?,
        key: String,
        file: File,
        listener: OnDownloadComplete
    ) {
        val apiKey = ElrobexPreferences.getInstance(context).apiKey ?: ""
        // Created on every call so that each listener call is posted to the main thread, whatever
        // thread the HTTP client calls back on.
        val mainHandler = Handler(Looper.getMainLooper())
        val call = FileUploadServiceFactory.getFileUploadGateWayService(apiKey, mainUrl)
            .downloadFile(bucket ?: "", key)
        if (call == null) {
            // Even this immediate failure is posted, so the listener always runs later on the main
            // thread and never inside downloadFile.
            mainHandler.post { listener.onComplete(TransferState.FAILED) }
            return
        }
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                val body = response.body()
                // A 2xx reply with no body also counts as FAILED.
                val state = if (response.isSuccessful && body != null) {
                    // The body is written on the HTTP callback thread, off the main thread, before
                    // the state is posted.
                    FileUtils.saveToDisk(body.byteStream(), file)
                    TransferState.COMPLETED
                } else {
                    Log.e(TAG, "Download of $key failed: HTTP ${response.code()}")
                    TransferState.FAILED
                }
                mainHandler.post { listener.onComplete(state) }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e(TAG, "Download of $key failed: $t")
                // A cancelled call reports CANCELED; every other transport failure is FAILED,
                // whether or not the device is online.
                val state = if (call.isCanceled) TransferState.CANCELED else TransferState.FAILED
                mainHandler.post { listener.onComplete(state) }
            }
        })
    }
}

package com.elrobex.braineyecore.elroBexAndroid.data

import android.content.Context
import android.util.Log

import com.elrobex.braineyecore.elroBexAndroid.auth.VideosCredentialsKeeper
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application.InjectorRoot
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason

import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

import javax.inject.Inject

/**
 * Uploads every file of one test folder and reports a single result once each file has called
 * back.
 */
class TestS3Uploader : S3TransferHelperImpl.OnS3TransferResultListener {

    interface OnS3UploadResult {
        fun onResult(allFilesUploadedSuccessfully: Boolean)
        fun onError(errorFailedReason: S3UploadFailedReason)
    }

    companion object {
        const val TAG = "TestS3Uploader"
    }

    @Inject
    lateinit var mTestHelper: S3TransferHelper

    // indication if an upload is in process.
    var mUploadInProgress: Boolean = false

    // total test files that need to be uploaded.
    var mTestFilesSize = 0

    // no need to match it to the actual test file. just count how many upload were success.
    var mSuccessCounter = 0

    // no need to match it to the actual test file. just count how many uploads failed.
    var mFailureCounter = 0

    var mContext: WeakReference<Context>? = null

    // callback.
    var mListener: OnS3UploadResult? = null

    var mTestFolder = ""


    init {
        // inject this to use its functionality.
        InjectorRoot.mApplicationComponent.inject(this)
    }

    fun reset() {
        mTestFilesSize = 0
        mSuccessCounter = 0
        mFailureCounter = 0
        mUploadInProgress = false
    }

    /**
     * Returns false without starting anything if an upload is already in progress, after telling
     * the listener false.
     */
    fun uploadTestFolder(context: Context, testFolder: String,
                         ignoreMP4: Boolean = true, bucketName: String? = null,
                         mainUrl : String,
                         listener: OnS3UploadResult,
                         baseS3Path: String? = null
    ): Boolean {
        // Context and folder are stored before the in-progress check, so a rejected call still
        // overwrites them.
        mContext = WeakReference(context)
        mTestFolder = testFolder

        if (mUploadInProgress){
            listener.onResult(false)
            Log.e(TAG, "Upload already in progress")
            return false
        }

        mListener = listener
        // Without a bucket, the one kept for this test by an earlier upload is used.
        if (bucketName != null) storeTestS3Location(context, testFolder, bucketName, baseS3Path)
        val bucket = bucketName ?: ElrobexPreferences.getInstance(context)
            .getString("${ElrobexPreferences.KEY_BUCKET_NAME}_${File(testFolder).name}", "")
        val filesList = getTestFiles(testFolder, ignoreMP4)

        // no files. currently deems is successful right away.
        if (filesList.isNotEmpty()){
            // The counters are not cleared here, so reset() must run between uploads or the totals
            // never match.
            mTestFilesSize = filesList.size
            mUploadInProgress = true
            for (file: File in filesList) {
                mTestHelper.uploadFileAndDeleteUponSuccess(context.applicationContext, file.absolutePath,
                    bucket,
                        mainUrl,
                    this, baseS3Path)
            }

        }

        else{
            listener.onResult(true)
        }

        return true
    }

    /**
     * Called once per file; synchronized because callbacks for different files may arrive on
     * different threads.
     */
    override fun result(isSuccessful: Boolean, filePath: String,error: S3UploadFailedReason?) {
        synchronized(this){
            // single file is uploaded.
            if (isSuccessful){
                mSuccessCounter++
            }else{
                mFailureCounter++
            }
            if (error != null) {
                when(error){
                    // The listener gets the no-internet error once and is then dropped, so no
                    // final result follows for that batch.
                    S3UploadFailedReason.NO_INTERNET_CONNECTION ->  {
                        mListener?.onError(error)
                        mListener = null
                    }
                    else -> {}
                }

            }
            // completed
            if (mFailureCounter + mSuccessCounter == mTestFilesSize){
                mUploadInProgress = false
                mListener?.onResult(mSuccessCounter == mTestFilesSize)
            }
        }
    }

    /**
     * Keeps the test's S3 location under its test id (the test folder's name), where the raw-data
     * uploaders look it up: the prefix under the id itself, the bucket under
     * KEY_BUCKET_NAME_<id>. The test's videos, which this upload leaves to VideoUploaderWorker,
     * get the same prefix and bucket.
     */
    private fun storeTestS3Location(context: Context, testFolder: String, bucketName: String, baseS3Path: String?) {
        val testId = File(testFolder).name
        val preferences = ElrobexPreferences.getInstance(context)
        preferences.setString("${ElrobexPreferences.KEY_BUCKET_NAME}_$testId", bucketName)
        preferences.setString(testId, baseS3Path)
        File(testFolder).walkTopDown()
            .filter { it.isFile && it.name.lowercase(Locale.US).endsWith("mp4") }
            .forEach {
                VideosCredentialsKeeper().setVideoFileCredentials(context, it.absolutePath, baseS3Path ?: "", bucketName)
            }
    }

    private fun getTestFiles(testFolder: String, ignoreMp4Files: Boolean) : Array<File>{
        val fileList = ArrayList<File>()
        createListOfFilesRecursive(fileList, testFolder, ignoreMp4Files)
        val array = fileList.toTypedArray<File>()
        return array
    }

    /**
     * Skips "raw" and "clinical_raw" folders (any case) and, when ignoreMP4 is set, files whose
     * name ends in "mp4".
     */
    private fun createListOfFilesRecursive(list: ArrayList<File>, dir: String, ignoreMP4: Boolean) {
        val files = File(dir).listFiles() ?: return
        for (file in files) {
            if (file.isDirectory) {
                if (file.name.lowercase(Locale.US)
                        .compareTo("raw") == 0 || file.name.lowercase(Locale.US)
                        .compareTo("clinical_raw") == 0
                ) {
                    continue
                }
                createListOfFilesRecursive(list, file.absolutePath, ignoreMP4)
                // Subfolders left empty after the scan are deleted; listFiles() null also counts
                // as empty.
                if (file.listFiles() == null || file.listFiles()?.size == 0) {
                    file.delete()
                }
            } else {
                if (file.isFile && file.exists()) {
                    if (ignoreMP4) {
                        if (file.name.lowercase(Locale.US).endsWith("mp4")) {
                            continue
                        }
                    }
                    list.add(file)
                }
            }
        }
    }


}

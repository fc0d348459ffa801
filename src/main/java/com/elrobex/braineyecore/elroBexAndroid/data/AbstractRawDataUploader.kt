/*
 * Uploads the raw files of a worker run to remote storage, at most eight at a time, and reports
 * progress while it works. doWork reads the API key and base URL from preferences and collects
 * files into buckets with VideosInfoExtractor. handleManifest then moves each bucket's manifest
 * out of its file list, and uploadFiles sends the remaining files. A bucket's manifest is sent
 * after every other file in that bucket has uploaded, or at once if the bucket has no other files.
 * Each uploaded file is deleted locally, and the shared mFilesCounter of successful uploads
 * decides whether the run succeeds.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application.InjectorRoot
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ConnectivityUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.FileUploadServiceFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.FileUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.fileContentType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

abstract class AbstractRawDataUploader(appContext: Context, workParams: WorkerParameters) :
    CoroutineWorker(appContext, workParams) {
    /**
     * Filled by the inject call at the start of doWork, so it must not be read before that call
     * runs.
     */
    @Inject
    lateinit var memoryCache: MemoryCache
    abstract val rawFolderName: String
    abstract val tag: String
    /**
     * Counts successful uploads across all buckets, manifests included, and is incremented from
     * concurrently launched upload coroutines.
     */
    private val mFilesCounter: AtomicInteger = AtomicInteger()
    private var mAPIKey: String = ""
    private var mBaseUrl = ""
    /**
     * Sets the number of semaphore permits, which limits how many upload coroutines can be in
     * flight at once.
     */
    private val numParallelUploads = 8
    companion object {
        const val KEY_PROGRESS_PERCENTAGE = "KEY_PROGRESS_PERCENTAGE"
        const val KEY_FILE_NAME = "KEY_FILE_NAME"
    }
    /**
     * A permit is taken before each upload is launched and given back in that upload's finally
     * block.
     */
    private val semaphore = Semaphore(numParallelUploads)
    /**
     * Injection and preference reads must come first because cleanUp and the upload requests
     * depend on them.
     */
    override suspend fun doWork(): Result {
        InjectorRoot.mApplicationComponent.inject(this)
        // A missing key or URL becomes an empty string, so the request is still attempted.
        mAPIKey = ElrobexPreferences.getInstance(applicationContext).apiKey ?: ""
        mBaseUrl = ElrobexPreferences.getInstance(applicationContext).baseUrl ?: ""
        val rawFilesBuckets = HashMap<String, FilesBucket>()
        val videosInfoExtractor = VideosInfoExtractor()
        val filesDirPath = VideosInfoExtractor().getAppFolder(applicationContext)
        videosInfoExtractor.populateRawFilesArrayList(
            applicationContext, rawFilesBuckets, filesDirPath, false, rawFolderName, null
        )

        // With nothing to upload, local state is still cleaned up and the run counts as a success.
        if (rawFilesBuckets.isEmpty()) {
            Log.d(tag, "No files to upload")
            FileUtils.cleanUp(applicationContext, memoryCache)
            return Result.success()
        } else {
            val connectivityUtils = ConnectivityUtils()
            // With no connection the worker returns failure and makes no upload attempt.
            return if (connectivityUtils.isInternetConnectionValid(applicationContext)) {
                // Must run before uploadFiles so the manifest is kept out of the regular file list
                // and is sent last.
                handleManifest(rawFilesBuckets)
                uploadFiles(rawFilesBuckets)
            } else {
                Log.e(tag, "No internet connection")
                Result.failure()
            }
        }
    }
    private suspend fun uploadFiles(rawFilesBuckets: HashMap<String, FilesBucket>): Result {
        // Each bucket with a manifest adds one. For example, one bucket with 3 files and a
        // manifest plus another with 2 files gives 3 + 2 + 1 = 6.
        val totalFilesSize =
            rawFilesBuckets.values.sumOf { it.files.size } + rawFilesBuckets.values.count {
                it.manifestFile != null
            } // add 1 for the manifest
        Log.d(tag, "Total files to upload: $totalFilesSize")
        val startTime = System.currentTimeMillis()
        // supervisorScope returns only when every launched upload has finished, so cleanup and the
        // result check see the final counter.
        supervisorScope {
            rawFilesBuckets.values.forEach { bucket ->
                val s3Bucket = bucket.bucket
                // A bucket holding only a manifest would never reach the completion check below,
                // so its manifest is sent directly.
                if (bucket.files.isEmpty()) {
                    uploadManifestFile(bucket, s3Bucket, totalFilesSize)
                }
                for (file: File in bucket.files) {
                    // Stopping prevents new launches, but uploads already launched keep running.
                    if (isStopped) break
                    semaphore.acquire()
                    launch {
                        try {
                            if (uploadFile(file, s3Bucket, totalFilesSize)) {
                                // The upload whose success brings the bucket count up to the file
                                // count sends the manifest. With 3 files, the third success reads
                                // 3 >= 3. If any file fails, the manifest is never sent.
                                if (bucket.numFilesUploaded.incrementAndGet() >= bucket.files.size) {
                                    uploadManifestFile(bucket, s3Bucket, totalFilesSize)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(tag, "Caught exception uploading file ${e.stackTraceToString()}")
                        } finally {
                            semaphore.release()
                        }
                    }
                }
            }
        }
        FileUtils.cleanUp(applicationContext, memoryCache)
        val endTime = System.currentTimeMillis()
        Log.d(
            tag,
            "Total files uploaded: ${mFilesCounter.get()}, total time: ${endTime - startTime} ms"
        )
        // Success requires every file and manifest to be counted, so a single failed upload makes
        // the whole run fail.
        return if (mFilesCounter.get() >= totalFilesSize && !isStopped) {
            Result.success().also {
                Log.d(tag, "All files uploaded successfully")
            }
        } else {
            Result.failure().also {
                Log.e(tag, "Some files failed to upload")
            }
        }
    }
    /**
     * Returns true only when the server accepted the file, and tries at most maxRetries times.
     */
    private suspend fun uploadFile(
        rawFile: File,
        bucket: String,
        totalFilesSize: Int,
        maxRetries: Int = 3
    ): Boolean {
        if (isStopped) return false
        var selectedFile = rawFile
        // The BMP is replaced by its PNG copy only when compression succeeded and the PNG is not
        // empty. Otherwise the BMP itself is uploaded.
        if (selectedFile.absolutePath.endsWith(".bmp")) {
            val compressedFile = File(selectedFile.absolutePath.replace(".bmp", ".png"))
            val isCompressed = compressBmpToPng(selectedFile, compressedFile)
            if (isCompressed) {
                if (compressedFile.length() > 0) {
                    selectedFile.delete()
                    selectedFile = compressedFile
                }
            }
        }
        var retryCount = 0
        var isUploaded = false

        // Both unsuccessful responses and exceptions use up an attempt. A stop request ends the
        // loop with false.
        while (retryCount < maxRetries && !isUploaded) {
            if (isStopped) return false

            var fileKey = ""
            // The path relative to filesDir must have more than four segments. Segment 3 is a
            // preference key whose value prefixes the key. For example, "a/b/c/d/x.png" gives
            // getString("d") + "/raw/x.png".
            val splitFilePath =
                selectedFile.absolutePath.removePrefix(applicationContext.filesDir.absolutePath + "/")
                    .split("/")
            if (splitFilePath.isNotEmpty() && splitFilePath.size > 4) {
                fileKey =
                    ElrobexPreferences.getInstance(applicationContext).getString(splitFilePath[3], "") + "/raw/" + selectedFile.name
            }

            try {
                // A missing key or bucket returns at once without retrying, because a retry cannot
                // change either value.
                if (fileKey.isEmpty() || bucket.isEmpty()) {
                    Log.e(tag, "File key is null, because the userName is not accessible")
                    return false
                }
                // Files under 5 MB are sent in one request, larger ones are streamed to a pre-signed URL
                val response = if (selectedFile.length() / (1024 * 1024) < 5) {
                    val fileUploadService =
                        FileUploadServiceFactory.getFileUploadGateWayService(mAPIKey, mBaseUrl)
                    val selectedFileInputStream = FileInputStream(selectedFile)
                    val buffer = ByteArray(selectedFileInputStream.available())
                    selectedFileInputStream.read(buffer)
                    selectedFileInputStream.close()
                    // The content type comes from the path through fileContentType, and the whole
                    // file is held in memory as the body.
                    val body: RequestBody = RequestBody.create(
                        selectedFile.absolutePath.fileContentType.toMediaTypeOrNull(),
                        buffer
                    )
                    fileUploadService.uploadS3File(bucket, fileKey, body)!!.execute()
                } else {
                    val fileUploadService =
                        FileUploadServiceFactory.getFileUploadGateWayService(mAPIKey, mBaseUrl, false)

                    val preSignedURL =
                        FileUploadServiceFactory.getPreSignedURL(mBaseUrl, mAPIKey, bucket, fileKey)

                    // Streams the file in 8 KB chunks so a large file is never fully loaded into
                    // memory. The declared length is the file size.
                    val body = object : RequestBody() {
                        override fun contentType(): MediaType? {
                            return selectedFile.absolutePath.fileContentType.toMediaTypeOrNull()
                        }

                        override fun contentLength(): Long {
                            return selectedFile.length()
                        }

                        override fun writeTo(sink: BufferedSink) {
                            val buffer = ByteArray(8192)
                            FileInputStream(selectedFile).use { fileInputStream ->
                                var bytesRead: Int
                                try {
                                    while ((fileInputStream.read(buffer)
                                            .also { bytesRead = it }) != -1
                                    ) {
                                        sink.write(buffer, 0, bytesRead)
                                    }
                                } finally {
                                    fileInputStream.close()
                                    sink.flush()
                                    sink.close()
                                }
                            }
                        }
                    }
                    // A null pre-signed URL throws here, is caught below and counts as a failed
                    // attempt.
                    fileUploadService.uploadS3BigFileUsingCoroutine(preSignedURL!!, body)
                }

                if (response.isSuccessful) {
                    // The counter is incremented only inside this check, so an upload that
                    // finishes after a stop is deleted but not counted.
                    if (!isStopped) {
                        // Progress is published as "uploaded/total", for example "4/6", together
                        // with the file name.
                        val setDataPercentage = Data.Builder()
                            .put(
                                KEY_PROGRESS_PERCENTAGE,
                                "${mFilesCounter.incrementAndGet()}/$totalFilesSize"
                            )
                            .put(KEY_FILE_NAME, selectedFile.name)
                            .build()
                        setProgressAsync(setDataPercentage)
                    }

                    Log.d(
                        tag,
                        "File uploaded successfully ${mFilesCounter.get()}/$totalFilesSize, deleting locally"
                    )
                    isUploaded = true
                    // The local copy is removed only after the server has accepted it.
                    selectedFile.delete()
                } else {
                    Log.e(
                        tag,
                        "failed to upload file, attempt $retryCount ${response.errorBody()}"
                    )
                    retryCount++
                }
            } catch (e: Exception) {
                Log.e(
                    tag,
                    "Caught exception uploading file, attempt $retryCount ${e.stackTraceToString()}"
                )
                retryCount++
            }
        }
        return isUploaded
    }
    private suspend fun uploadManifestFile(
        rawFilesBucket: FilesBucket,
        bucket: String,
        totalFilesSize: Int
    ) {
        // Buckets without a manifest skip this step. A failed manifest upload is only logged here,
        // but it leaves the counter short.
        val manifestFile = rawFilesBucket.manifestFile ?: return
        val isUploaded = uploadFile(manifestFile, bucket, totalFilesSize)
        if (isUploaded) {
            Log.d(tag, "Manifest file uploaded successfully")
        }
    }

    /**
     * Decodes the BMP and writes it as a PNG, where the quality value of 100 has no effect because
     * PNG is lossless. A failed or empty output is deleted before the next attempt.
     */
    private fun compressBmpToPng(bmpFile: File, pngFile: File, maxRetries: Int = 3): Boolean {
        var isCompressed = false
        var retryCount = 0
        while (retryCount < maxRetries && !isCompressed) {
            try {
                val bitmap = BitmapFactory.decodeFile(bmpFile.absolutePath)
                FileOutputStream(pngFile).use { fos ->
                    isCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                }
                bitmap.recycle()
                if (!isCompressed || pngFile.length() == 0L) {
                    Log.e(tag, "Failed to compress bmp file attempt $retryCount")
                    retryCount++
                    pngFile.delete()
                }
            } catch (e: Exception) {
                Log.e(
                    tag,
                    "Caught exception compressing bmp file attempt $retryCount${e.stackTraceToString()}"
                )
                retryCount++
                pngFile.delete()
            }
        }

        return isCompressed
    }

    private fun handleManifest(rawFilesBuckets: HashMap<String, FilesBucket>) {
        rawFilesBuckets.values.forEach {
            val files = it.files
            // Only the first file named exactly raw_data_manifest.xml is treated as the manifest.
            val manifestFile = files.firstOrNull { file -> file.name == "raw_data_manifest.xml" }
            if (manifestFile != null) {
                files.remove(manifestFile)
                it.manifestFile = manifestFile
            }
        }
    }

}

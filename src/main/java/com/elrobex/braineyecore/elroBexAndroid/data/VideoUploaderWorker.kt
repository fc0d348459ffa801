/*
 * Uploads the video files found in the app folder one at a time to presigned storage URLs, and
 * deletes each file only after a successful response. The companion functions enqueue the worker
 * as unique work under NAME with the KEEP policy. doWork checks upload permission and
 * connectivity, reads the API key and base URL, then collects the files. uploadNextFile and
 * incrementCounterAndReleaseFlagOrShutDown then call each other, advancing the shared counter once
 * per file whether its upload succeeded, failed or threw. When the counter reaches the list size,
 * the worker hands the next run to the alarm scheduler and runs cleanup with the injected cache.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.elrobex.braineyecore.elroBexAndroid.auth.VideosCredentialsKeeper
import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application.InjectorRoot
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.FileUploadServiceFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.fileContentType

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

class VideoUploaderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Set by the inject call at the start of doWork; the final cleanup reads it, so injection must
     * come before any upload.
     */
    @Inject
    lateinit var memoryCache: MemoryCache
    /**
     * Index of the next file in the list; it only grows and is shared by the two mutually
     * recursive upload methods.
     */
    private val mFilesCounter = AtomicInteger()
    /**
     * Filled from preferences in doWork before any upload; a null preference leaves it empty.
     */
    private var mAPIKey: String = ""
    private var mBaseUrl: String = ""

    companion object {
        const val TAG = "VideoUploaderWorkerTag"
        const val NAME = "VideoUploaderWorkerName"
        const val KEY_HOUR = "key_hour"
        const val KEY_MINUTE = "key_minute"
        const val KEY_RESCHEDULE = "key_reschedule"

        const val KEY_PROGRESS_PERCENTAGE = "KEY_PROGRESS_PERCENTAGE"
        const val ACTION_VIDEOS_UPLOAD_STATUS = "ACTION_VIDEOS_PROCESS"


        /**
         * Hour and minute go into the input data so reschedule can pass them on. An out-of-range
         * hour falls back to 2, but an out-of-range minute falls back to 59, not the default 0,
         * e.g. minute 75 becomes 59.
         */
        fun schedule(
            context: Context,
            reschedule: Boolean = true,
            hour: Int = 2,
            minute: Int = 0
        ) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val h = if (hour in 0..23) hour else 2
            val m = if (minute in 0..59) minute else 59

            val data = Data.Builder()
                .putInt(KEY_HOUR, h)
                .putInt(KEY_MINUTE, m)
                .putBoolean(KEY_RESCHEDULE, reschedule)
                .build()

            val work = OneTimeWorkRequest.Builder(VideoUploaderWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(TAG)
                .build()

            // With KEEP, a request is dropped while work named NAME is still pending or running.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(NAME, ExistingWorkPolicy.KEEP, work)
        }

        /**
         * Stores no hour or minute, so reschedule falls back to its defaults of 2 and 0.
         */
        fun startNow(context: Context, reschedule: Boolean = true) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val data = Data.Builder()
                .putBoolean(KEY_RESCHEDULE, reschedule)
                .build()

            val work = OneTimeWorkRequest.Builder(VideoUploaderWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(TAG)
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(NAME, ExistingWorkPolicy.KEEP, work)
        }

        /**
         * Both schedule and startNow add TAG, so this cancels requests from either.
         */
        fun cancelAllUploads(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
        }
    }

    override suspend fun doWork(): Result {
        InjectorRoot.mApplicationComponent.inject(this)

        if (!VideosCredentialsKeeper().isVideosUploadAllowed(applicationContext)) {
            // Uploading is not allowed; finish successfully without uploading.
            return Result.success()
        }

        // The CONNECTED constraint is checked again here; with no usable transport the worker
        // reschedules and reports success so WorkManager does not retry it.
        if (!isInternetAvailable()) {
            reschedule()
            return Result.success()
        }

        applicationContext.getSharedPreferences("MOBILE_SDK_PREFS", 0)
        mAPIKey = ElrobexPreferences.getInstance(applicationContext).apiKey ?: ""
        mBaseUrl = ElrobexPreferences.getInstance(applicationContext).baseUrl ?: ""

        val mp4Files = ArrayList<File>()
        VideosInfoExtractor().populateFilesArrayList(
            mp4Files,
            VideosInfoExtractor().getAppFolder(applicationContext)
        )

        // This path reschedules but skips the cleanup done after a full pass.
        if (mp4Files.isEmpty()) {
            Log.d(TAG, "No files to upload")
            reschedule()
            return Result.success()
        }

        Log.d(TAG, "Files to upload: ${mp4Files.size}")
        return uploadNextFile(mp4Files)
    }

    private suspend fun uploadNextFile(mp4Files: ArrayList<File>): Result {
        val index = mFilesCounter.get()

        // Guard for a counter already past the end; this exit neither reschedules nor cleans up.
        if (index >= mp4Files.size) return Result.success()

        val file = mp4Files[index]
        val fileKey = generateFileKey(file)
        val bucket = getBucket(file)

        // A file without usable stored credentials is skipped and stays on disk, and the counter
        // still advances.
        if (fileKey == null || bucket == null) {
            try {
                Log.e(TAG, "File key is null, because the userName is not accessible")
                return incrementCounterAndReleaseFlagOrShutDown(mp4Files)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return incrementCounterAndReleaseFlagOrShutDown(mp4Files)
        }

        try {
            val preSignedURL = FileUploadServiceFactory.getPreSignedURL(
                mBaseUrl, mAPIKey, bucket, fileKey
            )

            // Streams the file in 8 KB chunks instead of loading it into memory, and reports
            // progress as it goes.
            val fileBody = object : RequestBody() {
                override fun contentType(): MediaType? =
                    file.absolutePath.fileContentType.toMediaTypeOrNull()

                override fun contentLength(): Long = file.length()

                @Throws(IOException::class)
                override fun writeTo(sink: BufferedSink) {
                    val fileLength = file.length()
                    val buffer = ByteArray(8192) // 8 KB
                    FileInputStream(file).use { ins ->
                        var read: Int
                        var uploaded = 0L
                        try {
                            while (ins.read(buffer).also { read = it } != -1) {
                                // Progress is taken before the chunk is counted, so the first
                                // report is 0 and the last is below 100; a 20000-byte file reports
                                // 0, 40 and 81. An empty file reports nothing, because the first
                                // read returns -1.
                                val progress = (uploaded.toFloat() / fileLength.toFloat() * 100).toInt()
                                setProgressAsync(workDataOf(KEY_PROGRESS_PERCENTAGE to progress, "FileName" to file.name))
                                uploaded += read.toLong()
                                sink.write(buffer, 0, read)
                            }
                        } finally {
                            ins.close()
                            sink.flush()
                            sink.close()
                        }
                    }
                }
            }

            // A null presigned URL throws at the non-null assertion, and the catch below treats it
            // like any other failed upload.
            val response = FileUploadServiceFactory
                .getFileUploadGateWayService(mAPIKey, mBaseUrl, false)
                .uploadS3BigFileUsingCoroutine(preSignedURL!!, fileBody)

            // Only a successful response deletes the file; otherwise it stays in the folder for a
            // later run.
            if (response.isSuccessful) {
                file.delete()
                return incrementCounterAndReleaseFlagOrShutDown(mp4Files)
            } else {
                Log.e(TAG, "${response.errorBody()}")
                return incrementCounterAndReleaseFlagOrShutDown(mp4Files)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return incrementCounterAndReleaseFlagOrShutDown(mp4Files)
    }

    /**
     * Each file adds a pair of nested calls until the counter equals the list size. On that last
     * step it reschedules and cleans up once.
     */
    private suspend fun incrementCounterAndReleaseFlagOrShutDown(mp4Files: ArrayList<File>): Result {
        val updatedCount = mFilesCounter.incrementAndGet()
        if (updatedCount == mp4Files.size) {
            reschedule()
            com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.FileUtils
                .cleanUp(applicationContext, memoryCache)
            return Result.success()
        }
        return uploadNextFile(mp4Files)
    }

    /**
     * The flag defaults to true, so work enqueued without input data still reschedules at 2:00 by
     * default.
     */
    private fun reschedule() {
        if (inputData.getBoolean(KEY_RESCHEDULE, true)) {
            TaskSchedulerServiceAlarmReceiver.schedule(
                applicationContext,
                inputData.getInt(KEY_HOUR, 2),
                inputData.getInt(KEY_MINUTE, 0),
                false
            )
        }
    }

    /**
     * The stored credential string is split on '$'. Its first part becomes a prefix, and the file
     * name is appended after a slash, e.g. "abc$def" with video.mp4 gives "abc/video.mp4".
     */
    private fun generateFileKey(file: File): String? {
        val videoFileInfo =
            VideosCredentialsKeeper().getVideoFileCredentials(applicationContext, file.absolutePath)
        val fileName = file.name
        return try {
            videoFileInfo.split("$")[0] + '/' + fileName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The bucket is the second '$' part, e.g. "def" from "abc$def". A string without '$' makes
     * index 1 out of range, returns null and causes uploadNextFile to skip the file.
     */
    private fun getBucket(file: File): String? {
        val videoFileInfo =
            VideosCredentialsKeeper().getVideoFileCredentials(applicationContext, file.absolutePath)
        return try {
            videoFileInfo.split("$")[1]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * On API 23 and up, an active network counts only if it uses Wi-Fi, cellular, Ethernet or
     * Bluetooth transport. Older versions fall back to the NetworkInfo connected flag.
     */
    @SuppressLint("MissingPermission")
    private fun isInternetAvailable(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        } else {
            val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo != null && cm.activeNetworkInfo?.isConnected == true
        }
    }
}

/*
 * Schedules a one-time upload of training raw data through WorkManager, while the upload itself is
 * left to AbstractRawDataUploader, which this subclass configures with its log tag and the "raw"
 * folder name.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

class TrainingRawDataUploaderWorker(appContext: Context, workParams: WorkerParameters) :
        AbstractRawDataUploader(appContext, workParams) {

    companion object {

        const val TAG = "TrainingWorkManager"
        const val NAME = "TrainingRawDataUploaderWorkerName"

        /**
         * Starts the process immediately.
         */
        fun startNow(context: Context){
            // The work is held back until the device has a network connection.
            val uploadWorkRequest: OneTimeWorkRequest =
                    OneTimeWorkRequest.Builder(TrainingRawDataUploaderWorker::class.java)
                            .setConstraints(Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build())
                            .addTag(TAG)
                            .build()

            // With REPLACE, calling this again cancels any queued or running work under NAME, so
            // at most one such upload exists.
            WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                            NAME,
                            ExistingWorkPolicy.REPLACE,
                            uploadWorkRequest
                    )
        }
    }

    override val tag = TAG
    /**
     * TestS3Uploader skips directories with this name when it collects test files.
     */
    override val rawFolderName  = "raw"
}

/*
 * Defines the WorkManager worker for clinical raw-data uploads. It gives AbstractRawDataUploader
 * its log tag and the "clinical_raw" folder name. The companion enqueues at most one unique
 * request under NAME, which needs a network connection. It can also cancel every request carrying
 * TAG.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters

class ClinicalRawDataUploaderWorker(
    appContext: Context,
    workParams: WorkerParameters

): AbstractRawDataUploader(
    appContext = appContext,
    workParams = workParams
){
    companion object {
        const val TAG = "ClinicalWorkManager"
        const val NAME = "ClinicalRawDataUploaderWorkerName"
        fun startNow(context: Context){
            val constraintsAndroid = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // The request is expedited when quota allows; when expedited quota is exhausted, it
            // falls back to running as ordinary work.
            val myWorkRequest = OneTimeWorkRequest.Builder(ClinicalRawDataUploaderWorker::class.java)
                .setConstraints(constraintsAndroid)
                .addTag(TAG)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()

            // REPLACE means a second startNow call cancels any pending or running request under
            // NAME and queues the new one.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE, myWorkRequest)
        }

        fun cancelAllUploads(context: Context){
            val workManager = WorkManager.getInstance(context)
            // This matches by tag, not by unique name, so it cancels all work tagged TAG, not only
            // the chain started by startNow.
            workManager.cancelAllWorkByTag(TAG)
        }
    }
    /**
     * The base uploader reads these two overrides to pick its tag and its source folder.
     */
    override val tag: String
        get() = TAG
    override val rawFolderName: String
        get() = "clinical_raw"
}

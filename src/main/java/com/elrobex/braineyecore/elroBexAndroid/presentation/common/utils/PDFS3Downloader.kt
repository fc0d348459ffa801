/*
 * Downloads a clinical report PDF from S3 into the cache subfolder tempPDFs and reports the
 * outcome through a Listener. downloadPDF builds the file name from the session timestamp and
 * hands the file to the injected S3TransferHelper. On a FAILED or CANCELED state it posts itself
 * again after INTERVAL_BETWEEN_RETRIES ms. The failure count is held by the instance, so every
 * call on one downloader shares it.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.content.Context
import android.os.Handler
import com.elrobex.braineyecore.elroBexAndroid.data.S3TransferHelper
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.OnDownloadComplete
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.TransferState
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application.InjectorRoot
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class PDFS3Downloader {

    companion object {
        const val INTERVAL_BETWEEN_RETRIES = 5000L
        const val RETRIES_AMOUNT = 4
    }

    @Inject
    lateinit var s3TransferHelper: S3TransferHelper

    /**
     * Counts FAILED or CANCELED results across retries and is never reset, so the RETRIES_AMOUNT
     * budget covers the whole life of the instance.
     */
    private var failCounter: Int = 0

    private var retriesCounter = 0
    private var failed: Boolean

    init {
        // Sets s3TransferHelper before any download; downloadPDF relies on it.
        InjectorRoot.mApplicationComponent.inject(this)
        failed = true
    }

    interface Listener {

        fun onError(error: String)

        fun onPDFReady(file: File)

        fun onTimeOut()
    }

    @Suppress("unused")
    fun downloadPDF(
        context: Context, mainUrl: String, s3Prefix: String, s3bucket: String,
        sessionTimeStamp: String,
        listener: Listener
    ) {
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
            val newFormatter = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US)
            // sessionTimeStamp must match yyyy-MM-dd_HH-mm-ss; text that fails to parse throws
            // ParseException, which ends in onError.
            val date = formatter.parse(sessionTimeStamp)
            if (date == null)
                listener.onError("Download Failed.")
            var file = File(context.cacheDir, "tempPDFs")
            file.mkdir()
            // The name keeps only day, month abbreviation, year, hour and minute, so two sessions
            // in the same minute map to the same cached file.
            file = File(file, "Clinical Report ${newFormatter.format(date!!)}.pdf")
            s3TransferHelper.downloadFile(context, mainUrl, s3bucket, s3Prefix, file, object :
                OnDownloadComplete {
                override fun onComplete(state: TransferState) {
                    when (state) {
                        // The listener gets the same File object the transfer wrote to.
                        TransferState.COMPLETED -> listener.onPDFReady(file)

                        TransferState.FAILED, TransferState.CANCELED -> {
                            // With RETRIES_AMOUNT 4, failures 1 to 4 each schedule a retry and the
                            // fifth calls onTimeOut, because the counter is raised after the
                            // check.
                            if (failCounter < RETRIES_AMOUNT)
                                // Handler() binds to the current thread's Looper, so this callback
                                // must run on a thread that has one.
                                Handler().postDelayed({
                                    downloadPDF(
                                        context, mainUrl, s3Prefix, s3bucket, sessionTimeStamp,
                                        listener
                                    )
                                }, INTERVAL_BETWEEN_RETRIES)
                            else
                                listener.onTimeOut()
                            failCounter++
                        }
                        else -> {
                        }
                    }
                }

            })
        } catch (e: Exception) {
            // Catches exceptions from parsing and from starting the transfer; a scheduled retry is
            // a new call and catches its own.
            listener.onError(e.message ?: "Download failed.")
        }
    }
}

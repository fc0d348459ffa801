/*
 * Writes test events to a per-session log file and collapses runs of equal records. Events logged
 * before a file exists are buffered and replayed into it once createLoggerFile runs.
 */
package com.elrobex.braineyecore.shared.data

import android.app.Activity
import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.Logger
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.SessionCredentials
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

class LoggerFileWriter(private val mContext: Activity) {
    private var mLogFileWriter: BufferedWriter? = null
    var mRootFolder: String = ""
    /**
     * Counts how many times lastLogRecord has occurred in a row.
     */
    var eventAccumulator : Int = 1
    var lastLogRecord : LogRecord? = null
    /**
     * Must stay an ArrayList, because both methods cast it in order to add and clear.
     */
    var preSessionLogRecords: List<LogRecord> = ArrayList<LogRecord>()

    fun createLoggerFile(sessionCredentials: SessionCredentials) {
        val filesDir = mContext.filesDir
        // For an s3Path of "a/b/u1", the folder is filesDir/a/b/session_logs and the log is named
        // "<timestamp>_u1.log".
        mRootFolder = File(filesDir, sessionCredentials.s3Path.substring(0, sessionCredentials.s3Path.lastIndexOf("/")) + "/session_logs").absolutePath
        val rootFolder = File(mRootFolder)
        if (!rootFolder.exists()) {
            rootFolder.mkdirs()
        } else {
            // An existing folder is emptied, so only the newest session log survives.
            rootFolder.listFiles()?.forEach {
                it.delete()
            }
        }
        val logFilePath = File(mRootFolder, getBaseFilePath(sessionCredentials) + ".log")
        try {
            logFilePath.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
            // If the file cannot be created, the old writer and the buffered records are left as
            // they are.
            return
        }
        mLogFileWriter?.close()
        mLogFileWriter = BufferedWriter(FileWriter(logFilePath))
        // The buffered records are distinct in sequence, because repeats only raise the counter.
        // Replaying them starts from a count of 1, and afterwards the pending count is restored,
        // so the run of the last buffered record still gets its summary line later.
        val pendingCount = eventAccumulator
        lastLogRecord = null
        eventAccumulator = 1
        for(logRecord in preSessionLogRecords){
            logTestEvent(logRecord)
        }
        if (preSessionLogRecords.isNotEmpty()) {
            eventAccumulator = pendingCount
        }
        (preSessionLogRecords as ArrayList<LogRecord>).clear()
    }

    // Consecutive equal records are collapsed into one line with a repeat count
    fun logTestEvent(logRecord: LogRecord) {
        try {

            lastLogRecord?.let {
                if(it.isEqualTo(logRecord)){
                    eventAccumulator++
                    return
                }
            }
            // When a run ends, the last record is written again with its count. For A, A, A, B the
            // output is A(1), then A(3), then B(1).
            if(eventAccumulator>1){
                mLogFileWriter?.write(lastLogRecord?.toString(eventAccumulator) ?: "")
                Logger().log("logTestEvent: ${lastLogRecord?.toString(eventAccumulator)}")
                mLogFileWriter?.newLine()
            }
            eventAccumulator=1
            mLogFileWriter?.let {
                it.write(logRecord.toString(1))
            }
            ?: run {
                (preSessionLogRecords as ArrayList<LogRecord>).add(logRecord)
            }
            Logger().log("logTestEvent: ${logRecord.toString(1)}")
            mLogFileWriter?.newLine()
            lastLogRecord = logRecord

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun getBaseFilePath(sessionCredentials: SessionCredentials): String {
        val commonUtils = CommonUtils()

        val currentTimestamp = commonUtils.getCurrentTimestampString("yyyy-MM-dd_HH-mm-ss")
        // The user ID is the part of s3Path after its last slash.
        val userID: String = sessionCredentials.s3Path.substring(sessionCredentials.s3Path.lastIndexOf("/")+1, sessionCredentials.s3Path.length)

        return "${currentTimestamp}_${userID}"
    }

    /**
     * Falls back to "UnknownVersion" if reading the device info throws.
     */
    private fun getVersionName(): String {
        var version = "UnknownVersion"
        try {
           version =  CommonUtils().getDeviceInfo().coreVersion
        } catch (e: Exception) {
            // keep the default version name
        }
        return  version
    }


    fun close() {
        try {
            mLogFileWriter?.close()
            // Once the writer is null, later events are buffered again. If close throws, the
            // writer reference is kept.
            mLogFileWriter = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

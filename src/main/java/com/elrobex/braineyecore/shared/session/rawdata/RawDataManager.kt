/*
 * Holds the state and session lifecycle shared by raw data collectors, while subclasses decide
 * what to capture for each frame. The owner calls notifyTestStarted before any capture, then
 * either notifyTestCompletedSuccessfully or notifyTestAborted. Only the successful path calls
 * storeDataCollectedUponCompletion, and only after a subclass has set
 * shouldStoreDataCollectedUponCompletion. The protected fields keep at most one capture pending: a
 * request clears mShouldCollectNextFrame and records mLastFrameIdCaptured, and the matching result
 * sets the flag again.
 */
package com.elrobex.braineyecore.shared.session.rawdata

import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.data.PreferenceManager
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType

abstract class RawDataManager(
    open val rawDataCollectionType: RawDataCollectionType,
    open val subjectId: String,
    open val prefsManager: PreferenceManager?
) : IRawDataCollectionHelper {

    // region START Variables

    abstract var isTrainingDataCollectedForSubject: Boolean

    /**
     * True means no capture request is pending, so a new one may be issued.
     */
    protected var mShouldCollectNextFrame = true

    /**
     * Set by a subclass once its collection is complete; read only on successful completion.
     */
    protected var shouldStoreDataCollectedUponCompletion = false

    /**
     * Frame id of the pending or last request, null until the first request.
     */
    protected var mLastFrameIdCaptured : Int? = null

    /**
     * Set only by notifyTestStarted; PLRRawDataManager returns NONE for every frame before that.
     */
    protected var isTestStarted : Boolean = false

    /**
     * Both loggers come from DependenciesContainer and may be null, so every use here goes through
     * a safe call.
     */
    internal val logger = DependenciesContainer.logger

    internal val sessionLoggerFileWriter = DependenciesContainer.sessionLoggerFileWriter

    // endregion END Variables

    fun notifyTestStarted() {
        // Clinical starts are always logged; training starts only while the subject still lacks
        // training data.
        isTestStarted = true
        if (rawDataCollectionType == RawDataCollectionType.CLINICAL) {
            sessionLoggerFileWriter?.logTestEvent(
                LogRecord(LogLevel.INFO,
                LogRecordType.RAW_DATA,
                "${this::class.simpleName} Clinical raw data collection started"
            ))
        } else if (!isTrainingDataCollectedForSubject) {
            sessionLoggerFileWriter?.logTestEvent(
                LogRecord(LogLevel.INFO,
                LogRecordType.RAW_DATA,
                "${this::class.simpleName} Training raw data collection started"
            ))
        }
    }

    fun notifyTestCompletedSuccessfully() {
        if (!isTrainingDataCollectedForSubject &&
            rawDataCollectionType == RawDataCollectionType.TRAINING) {
            // Only logs; whether anything is stored depends solely on
            // shouldStoreDataCollectedUponCompletion below.
            logger?.log("RawDataManager Test finished but not all frames were collected, marking the training data as collected anyhow.")
        }

        // Storing is deferred to this point so data count as collected only after a successful
        // test.
        if (shouldStoreDataCollectedUponCompletion) {
            sessionLoggerFileWriter?.logTestEvent(
                LogRecord(LogLevel.INFO,
                LogRecordType.RAW_DATA,
                "${this::class.simpleName} Training Raw data collection completed"
            )
            )

            storeDataCollectedUponCompletion()
        }

        if (rawDataCollectionType == RawDataCollectionType.CLINICAL) {
            sessionLoggerFileWriter?.logTestEvent(
                LogRecord(LogLevel.INFO,
                LogRecordType.RAW_DATA,
                "${this::class.simpleName} Clinical Raw data collection completed"
            ))
        }
    }

    /**
     * Does not call storeDataCollectedUponCompletion, so a collection finalized during an aborted
     * test is not stored.
     */
    fun notifyTestAborted() {
        if (rawDataCollectionType == RawDataCollectionType.CLINICAL) {
            sessionLoggerFileWriter?.logTestEvent(
                LogRecord(LogLevel.INFO,
                LogRecordType.RAW_DATA,
                "${this::class.simpleName} Clinical raw data collection aborted"
            ))
        } else if (!isTrainingDataCollectedForSubject) {
            sessionLoggerFileWriter?.logTestEvent(
                LogRecord(LogLevel.INFO,
                LogRecordType.RAW_DATA,
                "${this::class.simpleName} Training raw data collection aborted"
            ))
        }
    }

    /**
     * Called when a test is completed after raw data were collected
     */
    abstract fun storeDataCollectedUponCompletion()
}

/*
 * Decides, frame by frame, what a session should capture, and marks a subject's one-time training
 * collection as done. Clinical mode asks for every frame once the test starts. Training mode takes
 * one full frame first, then one frame in each of three time windows measured from the flash
 * event. getCurrentFrameCaptureOptions issues one request and blocks further requests until
 * onFrameDataReceived sees a result for that frameId; the result either advances the window or
 * leaves it for a retry. The subject flag starts from the stored preference (false with no
 * prefsManager) and is set once the last window is filled or passed.
 */
package com.elrobex.braineyecore.shared.session.rawdata

import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.data.PreferenceManager
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType

internal class PLRRawDataManager(override val rawDataCollectionType: RawDataCollectionType,
                                 override val subjectId: String,
                                 override val prefsManager: PreferenceManager?)
    : RawDataManager(rawDataCollectionType, subjectId, prefsManager) {

    // region START Variables

    override var isTrainingDataCollectedForSubject =
        prefsManager?.getPLRTrainingDataCollectedForSubject(subjectId) ?: false

    /**
     * Stays false until the first FRAME request gets retCode 0, so a failed first capture is
     * requested again on a later frame.
     */
    private var mWasFirstFrameCollected = false
    /**
     * Index into rangesToCollect, the windows of elapsed time since the flash. It only grows:
     * after a good frame in a window, or when the elapsed time runs past the current window.
     */
    private var rangeIndexToCollect = 0
    /**
     * Overwritten on every flash event, so a later flash restarts the timing; while it is null no
     * windowed capture is requested.
     */
    var flashOnTimeStamp: Long? = null
        private set

    // endregion END Variables

        var isLastFrameToCollect = false
        /**
         * Set when a frame is requested in the third window, so the next successful result
         * finalizes collection instead of advancing the index.
         */
        private set

    private val commonUtils = CommonUtils()

    // region START Initialization

    private val rangesToCollect = listOf(60..300, 750..1050, 2700..3000)

    // endregion END Initialization

    // region START Interface Methods

    override fun setLatestAnimationPoint(latestAnimationPoint: Pair<Double, Double>) {
        //not relevant for this manager
    }

    /**
     * Records the origin for all windows on every call, but logs only in training mode while the
     * subject still lacks training data.
     */
    override fun flashOnEventReceived() {
        flashOnTimeStamp = commonUtils.getInstancedEpochMillis()
        if (rawDataCollectionType == RawDataCollectionType.TRAINING &&
            !isTrainingDataCollectedForSubject) {

            sessionLoggerFileWriter?.logTestEvent(
                LogRecord(LogLevel.INFO,
                LogRecordType.RAW_DATA,
                "PLRRawDataManager Flash on event received, flashOnTimeStamp = " +
                        flashOnTimeStamp
            ))
        }
    }

    /**
     * Only the result for the frame last requested counts; results for other ids are ignored and
     * leave that request pending.
     */
    override fun onFrameDataReceived(frameData: ProcessedFrameData) {
        if (frameData.frameId == mLastFrameIdCaptured) {
            if (frameData.retCode == 0) {
                // On success, the first frame only sets its flag, a window frame moves on to the
                // next window, and the last window's frame ends collection.
                if (!mWasFirstFrameCollected) {
                    mWasFirstFrameCollected = true
                    sessionLoggerFileWriter?.logTestEvent(
                        LogRecord(LogLevel.INFO,
                        LogRecordType.RAW_DATA,
                        "PLRRawDataManager retCode 0 (OK) " +
                            "First frame collected, frameId = ${frameData.frameId}"
                    ))
                } else if (!isLastFrameToCollect) {
                    // A window needs just one good frame; for example, index 0 becomes 1, so the
                    // next request waits for the 750..1050 window.
                    rangeIndexToCollect++

                    sessionLoggerFileWriter?.logTestEvent(
                        LogRecord(LogLevel.INFO,
                        LogRecordType.RAW_DATA,
                        "PLRRawDataManager retCode 0 (OK) " +
                            "Frame collected, frameId = ${frameData.frameId}"
                    ))
                } else {
                    sessionLoggerFileWriter?.logTestEvent(
                        LogRecord(LogLevel.INFO,
                        LogRecordType.RAW_DATA,
                        "PLRRawDataManager retCode 0 (OK) " +
                            "Last frame collected, frameId = ${frameData.frameId}"
                    ))

                    finalizeRawDataCollection()
                }
            } else {
                // A failed capture changes no index, so the same window is tried again on a later
                // frame while time remains in it.
                sessionLoggerFileWriter?.logTestEvent(
                    LogRecord(LogLevel.INFO,
                    LogRecordType.RAW_DATA,
                    "PLRRawDataManager Frame not collected, retCode = ${frameData.retCode}, " +
                        "frameId = ${frameData.frameId}"
                ))
            }

            // Reopens requests whether or not the capture succeeded; without this, no further
            // frame would ever be requested.
            mShouldCollectNextFrame = true
        }
    }

    /**
     * Called once per frame. It returns NONE unless a request is due, and any other answer marks
     * frameId as the pending request.
     */
    override fun getCurrentFrameCaptureOptions(frameId: Int) : CaptureOptions {
        var captureOptions = CaptureOptions.NONE

        // Before notifyTestStarted nothing is captured, in either mode.
        if (!isTestStarted) {
            return CaptureOptions.NONE
        }

        // Clinical mode requests every frame and never touches the training state.
        if (rawDataCollectionType == RawDataCollectionType.CLINICAL) {
            return CaptureOptions.FRAME
        }

        // Training requests stop once the subject is flagged, and also while an earlier request
        // still waits for its result.
        if (!isTrainingDataCollectedForSubject && mShouldCollectNextFrame) {
            if (!mWasFirstFrameCollected) {
                //Capture first frame regardless of timeStamps to send it to analysis
                //for latestAnimationPoint
                captureOptions = CaptureOptions.FRAME
                // Blocks further requests until onFrameDataReceived sees this frameId.
                mShouldCollectNextFrame = false
                mLastFrameIdCaptured = frameId

                sessionLoggerFileWriter?.logTestEvent(
                    LogRecord(LogLevel.INFO,
                    LogRecordType.RAW_DATA,
                    "PLRRawDataManager Requesting first frame capture, " +
                        "captureOptions = FRAME"
                ))

                return captureOptions
            }

            // Windowed frames need the flash time; before the flash, only the first frame can be
            // taken.
            if (flashOnTimeStamp != null) {
                // For example, a flash at 10000 and a current time of 10800 give a delta of 800.
                val deltaTimeStamp = commonUtils.getInstancedEpochMillis() - flashOnTimeStamp!!

                // Moves at most one window per call. With delta 800 at index 0, the index becomes
                // 1 and 800 falls inside 750..1050. With delta 2000 it also becomes 1, but nothing
                // is requested until a later call moves it to 2. Running past the last window
                // finalizes collection.
                checkHasTimeStampPassedCurrentRange(deltaTimeStamp)

                val currentRange = rangesToCollect[rangeIndexToCollect]
                // Both bounds are inclusive; a delta below the window start, for example 40 at
                // index 0, requests nothing yet.
                if (deltaTimeStamp >= currentRange.first &&
                    deltaTimeStamp <= currentRange.last) {

                    // Windows 0 and 2 ask for EYE_SQUARES, window 1 for BOTH.
                    captureOptions = when(rangeIndexToCollect) {
                        0 -> CaptureOptions.EYE_SQUARES
                        1 -> CaptureOptions.BOTH
                        2 -> {
                            // Set at request time so that the matching successful result ends
                            // collection.
                            isLastFrameToCollect = true
                            CaptureOptions.EYE_SQUARES
                        }
                        else -> CaptureOptions.NONE
                    }

                    // Same pending-request bookkeeping as for the first frame.
                    mShouldCollectNextFrame = false
                    mLastFrameIdCaptured = frameId
                    sessionLoggerFileWriter?.logTestEvent(
                        LogRecord(LogLevel.INFO,
                        LogRecordType.RAW_DATA,
                        "PLRRawDataManager requesting " +
                            "frame in range ${rangesToCollect[rangeIndexToCollect].toString()} " +
                            "capture for deltaTimeStamp = $deltaTimeStamp, frameId = $frameId," +
                            "captureOptions = $captureOptions"
                    ))
                }
            }
        }

        // Still NONE when training is done, a request is pending, the flash time is unknown or the
        // delta lies outside the current window.
        return captureOptions
    }

    /**
     * The parameter is the elapsed time since the flash, not an absolute time.
     */
    private fun checkHasTimeStampPassedCurrentRange(dateTimeStamp: Long) {

        if (dateTimeStamp > rangesToCollect[rangeIndexToCollect].last) {
            if (rangeIndexToCollect < rangesToCollect.size - 1) {
                rangeIndexToCollect++

                sessionLoggerFileWriter?.logTestEvent(
                    LogRecord(LogLevel.INFO,
                    LogRecordType.RAW_DATA,
                    "PLRRawDataManager " +
                        "TimeStamp passed current range, moving to next range, " +
                        "rangeIndex = $rangeIndexToCollect"
                ))
            } else {
                // Past the last window with no good frame taken in it, collection is still ended.
                finalizeRawDataCollection()
            }
        }
    }

    /**
     * Marks collection done in memory only, which stops further training requests. Persisting
     * waits for notifyTestCompletedSuccessfully to call storeDataCollectedUponCompletion.
     */
    private fun finalizeRawDataCollection() {
        isTrainingDataCollectedForSubject = true
        shouldStoreDataCollectedUponCompletion = true

        logger?.log("PLRRawDataManager finalized raw data collection")
    }

    /**
     * Stores the per-subject flag so later managers start with isTrainingDataCollectedForSubject
     * true. With no prefsManager nothing is stored, but the event is still logged.
     */
    override fun storeDataCollectedUponCompletion() {
        prefsManager?.setPLRTrainingDataCollectedForSubject(
            subjectId,
            true
        )

        sessionLoggerFileWriter?.logTestEvent(
            LogRecord(LogLevel.INFO,
            LogRecordType.RAW_DATA,
            "isPLRTrainingDataCollected for subject $subjectId is set to true"
        ))
    }

    // endregion END Interface Methods
}

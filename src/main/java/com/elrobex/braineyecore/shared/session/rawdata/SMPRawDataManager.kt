/*
 * Decides, frame by frame, which capture to request for SMP raw data, and tracks which training
 * frames have been collected. In clinical mode, every frame after the test starts gets FRAME. In
 * training mode, it follows an animation point as it circles a fixed reference point. After the
 * point completes a circle, it asks for one frame each time the angle passes a target. Each
 * capture waits for its result in onFrameDataReceived: a success moves the target on by 90, and
 * reaching 360 marks the subject done so the flag can be stored.
 */
package com.elrobex.braineyecore.shared.session.rawdata

import com.elrobex.braineyecore.shared.data.PreferenceManager
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import kotlin.math.PI
import kotlin.math.atan2

/**
 * The subject id keys the training flag that is read at construction and written on completion.
 */
class SMPRawDataManager(override val rawDataCollectionType: RawDataCollectionType, override val subjectId: String, override val prefsManager: PreferenceManager?) :
    RawDataManager(rawDataCollectionType, subjectId, prefsManager) {
    /**
     * Starts true when preferences already record this subject's training data, which stops
     * training capture; it starts false when there is no preference manager.
     */
    override var isTrainingDataCollectedForSubject = prefsManager?.getSMPTrainingDataCollectedForSubject(subjectId) ?: false
    /**
     * Set once, from the first animation point that has a positive coordinate; every angle is
     * measured around it.
     */
    private var mBasesReferencePoint: Pair<Double, Double>? = null
    private var mLatestAnimationPoint: Pair<Double, Double> = Pair(0.0, 0.0)
    private var previousAngle = 0.0
    /**
     * Once set, this stays true; nothing in this class resets it.
     */
    private var didCompleteOneCircle = false
    private var mNextAngleToCollect: Double? = null
    private var mFrameAlreadyCollected = false
    private var mLastAngleCollected: Double? = null

    override fun setLatestAnimationPoint(latestAnimationPoint: Pair<Double, Double>) {
        mLatestAnimationPoint = latestAnimationPoint
    }

    override fun getCurrentFrameCaptureOptions(frameId: Int) : CaptureOptions {
        // Before the test starts, nothing is captured in either mode.
        if (!isTestStarted) {
            return CaptureOptions.NONE
        }

        if (rawDataCollectionType == RawDataCollectionType.CLINICAL) {
            return CaptureOptions.FRAME
        } else {
            if (!isTrainingDataCollectedForSubject && mShouldCollectNextFrame) {
                // The default (0,0), or any point with no positive coordinate, counts as no
                // animation yet, so no reference is fixed.
                if ((mLatestAnimationPoint.first > 0 || mLatestAnimationPoint.second > 0) && mBasesReferencePoint == null) {
                    mBasesReferencePoint = mLatestAnimationPoint
                }

                if (mBasesReferencePoint == null) {
                    return CaptureOptions.NONE
                }

                val dy = mLatestAnimationPoint.second - mBasesReferencePoint!!.second
                val dx = mLatestAnimationPoint.first - mBasesReferencePoint!!.first
                // Angle seen from the reference point, scaled by 360/PI (114.5916) so it spans 0..360 after wrapping
                val angle = atan2(dy, dx) * (360 / PI)
                val angleInDegrees = if (angle < 0) angle + 360 else angle

                // Any decrease counts as a finished circle, such as the angle wrapping from near
                // 360 back to near 0.
                if (angleInDegrees < previousAngle) {
                    didCompleteOneCircle = true
                    logger?.log("SMPRawDataManager Full circle completed")
                }

                previousAngle = angleInDegrees

                if (mNextAngleToCollect == null) {
                    // On the first tick with a reference point, this only picks the starting
                    // target and returns NONE, so capture cannot start on that frame.
                    mNextAngleToCollect = (0..90).random().toDouble()
                    sessionLoggerFileWriter?.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.RAW_DATA, "SMPRawDataManager Randomized angle to collect: $mNextAngleToCollect"))

                    return CaptureOptions.NONE
                } else {
                    if (angleInDegrees > mNextAngleToCollect!! && didCompleteOneCircle) {
                        // Stops further requests until onFrameDataReceived gets a result for this
                        // frameId.
                        mShouldCollectNextFrame = false
                        mLastAngleCollected = angleInDegrees
                        mLastFrameIdCaptured = frameId

                        // Only the first successful capture asks for BOTH; later ones ask for
                        // EYE_SQUARES.
                        if (!mFrameAlreadyCollected) {
                            sessionLoggerFileWriter?.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.RAW_DATA, "SMPRawDataManager Requesting collection of frame for angle $angleInDegrees, frameId = $frameId, CaptureOptions.BOTH"))

                            return CaptureOptions.BOTH
                        } else {
                            sessionLoggerFileWriter?.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.RAW_DATA, "SMPRawDataManager Requesting collection of frame for angle $angleInDegrees, frameId = $frameId, CaptureOptions.EYE_SQUARES"))

                            return CaptureOptions.EYE_SQUARES
                        }
                    }
                }
            }

            return CaptureOptions.NONE
        }
    }

    override fun onFrameDataReceived(frameData: ProcessedFrameData) {
        val frameId = frameData.frameId

        // Results for any other frame are ignored.
        if (mLastFrameIdCaptured != null && frameId == mLastFrameIdCaptured) {
            if (frameData.retCode == 0) {
                mFrameAlreadyCollected = true
                // A start of 45 gives captures past 45, 135, 225 and 315; the fourth success sets
                // 405, which ends collection. A start of 90 ends after three.
                mNextAngleToCollect = mNextAngleToCollect!! + 90
                sessionLoggerFileWriter?.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.RAW_DATA, "SMPRawDataManager retCode 0 (OK) for frame ${frameData.frameId}, next angle to collect: $mNextAngleToCollect"))

                if (mNextAngleToCollect!! >= 360) {
                    isTrainingDataCollectedForSubject = true
                    sessionLoggerFileWriter?.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.RAW_DATA, "SMPRawDataManager All frames were collected"))

                    shouldStoreDataCollectedUponCompletion = true
                }
            } else {
                // The target stays the same, so the next frame past it is requested again.
                sessionLoggerFileWriter?.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.RAW_DATA, "SMPRawDataManager Frame not collected, retCode ${frameData.retCode} for frame ${frameData.frameId}"))
            }

            // Requests start again only while the target is below 360.
            mShouldCollectNextFrame = mNextAngleToCollect == null || mNextAngleToCollect!! < 360
        }
    }

    fun getNextAngleToCollect(): Double? {
        return mNextAngleToCollect
    }

    /**
     * Once persisted, a new manager for this subject starts with the training flag true and
     * requests no training frames.
     */
    override fun storeDataCollectedUponCompletion() {
        prefsManager?.setSMPTrainingDataCollectedForSubject(subjectId, true)
        sessionLoggerFileWriter?.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.RAW_DATA,
            "isSMPTrainingDataCollected for subject $subjectId is set to true"))

        logger?.log("SMPRawDataManager storeDataCollectedUponCompletion")
    }

    override fun flashOnEventReceived() {
    }
}

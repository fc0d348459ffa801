/*
 * Turns per-frame face-tracking results and light readings into warning icons, traffic-light
 * status changes and voice prompts, and keeps time-based totals of bad frames. Each frame,
 * updateState first hands the frame to the stats object and reads its verdict back through the
 * processing status. It then picks a single error type by priority, counts the frame as good or
 * bad, and, while counting is on, adds the time since the previous frame to the bad-time totals.
 * startCountingBadFrames resets all counters and turns accumulation on, and stopCountingBadFrames
 * turns it off. Listeners are optional, and any callback is skipped while its listener is null.
 */
package com.elrobex.braineyecore.shared.session

import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.data.ElroBexFrameStats
import com.elrobex.braineyecore.shared.data.ElroBexProcessingStatus
import com.elrobex.braineyecore.shared.models.ElroBexStatsThresholds
import com.elrobex.braineyecore.shared.models.CalibrationData
import com.elrobex.braineyecore.shared.models.CalibrationStatus
import com.elrobex.braineyecore.shared.models.EyesRect
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.RuntimeComplianceLog
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.elrobex.braineyecore.shared.models.enums.Status
import com.elrobex.braineyecore.shared.models.enums.VoiceCommand
import com.elrobex.braineyecore.shared.models.enums.WarningDirectionIcon
import com.elrobex.braineyecore.shared.models.enums.WarningIcon
import com.elrobex.braineyecore.shared.models.enums.WarningLocation

//
// Manages warnings
// is being called per frame, the logic is being implemented for:
// 1. checking the frame is good/bad - bad - if at least one of the input value is out of range
// 2. checking thresholds:
//    a. continuous bad frames seconds.
//    b. total bad frames seconds.
// 3. Handling error/good behavior voice command results.
// 4. Updating UI:
//    a. green/red light text - depend upon the number of errors.
//    b. Arrows warning.
//    c. lux texts.
class WarningsManager(

    // Members
    val mMelsaTorStats: ElroBexFrameStats,
    val mProcessStatus: ElroBexProcessingStatus,
    var mElroBexStatsThresholds: ElroBexStatsThresholds,
    var mTotalStraightErrorsMillis: Long = 0,
    var mTotalErrorsMillis: Long = 0,
    var mAllowPrepareForFlashCommand: Boolean = true,
    var mRuntimeComplianceLog: RuntimeComplianceLog = RuntimeComplianceLog(),
    val mIsIos:Boolean =  CommonUtils().isIos()
) {

    /**
     * Receives each voice prompt that updateState chooses; isImmediate is true only for the STOP
     * sent on the first good frame after a bad one.
     */
    interface OnVoiceCommand {
        fun onPlayVoiceCommand(command: VoiceCommand, isImmediate: Boolean)
    }

    /**
     * Receives UI changes from updateState; each callback is invoked only when mListener is set.
     */
    interface OnWarningStateChanged {
        fun onWarningIconChanged(warningIcon: WarningIcon)
        fun onDirectionWarningIconChanged(warningDirectionIcon: WarningDirectionIcon)

        /**
         * Called only when the frame verdict flips between good and bad, not on every frame.
         */
        fun onWarningStatus(calibrationStatus: CalibrationStatus)

        // Notify client that current warning threshold of calibration has reached
        fun onRuntimeCalibrationThresholdReached()
    }

    /**
     * Cause recorded for a bad frame, used to pick the compliance-log bucket; NONE is kept when a
     * frame is bad only because of lighting.
     */
    public enum class ErrorType {
        WARNING_LEFT,
        WARNING_RIGHT,
        NO_FACE,
        WARNING_CLOSE,
        WARNING_BOTTOM,
        WARNING_TOP,
        WARNING_FAR,
        NONE
    }

    /**
     * Updated at the end of every frame, good or bad, so each bad frame is charged with the time
     * since the frame just before it; 0 means no frame has been seen since the last reset.
     */
    var mLastFrameAt: Long = 0
    var mListener: OnWarningStateChanged? = null
    var mVoiceCommandListener: OnVoiceCommand? = null
    /**
     * Null until the first frame, so the first frame always fires onWarningStatus because neither
     * true nor false equals null.
     */
    var mPreviousResultWasRedDisallowStart: Boolean? = null
    /**
     * These three counters increase on every frame, whether or not counting is on, and only
     * startCountingBadFrames clears them.
     */
    private var mTotalFrames = 0
    private var mTotalGoodFrames = 0
    private var mTotalBadFrames = 0
    /**
     * Gates both the time accumulation and the threshold check; only startCountingBadFrames and
     * stopCountingBadFrames change it.
     */
    var mIsRuntimeComplianceAllowed = false
    /**
     * Latches after the first threshold callback, so onRuntimeCalibrationThresholdReached fires at
     * most once per counting session.
     */
    var mRuntimeComplianceFired = false

    // Variables
    var mIsCalibration = true
    /**
     * When false, lux never makes a frame bad.
     */
    var showLuxWarnings = true

    companion object {
        /**
         * Upper lux limit, applied only on non-iOS platforms; a reading must be strictly above it
         * to count as too bright.
         */
        const val MAX_LUX: Float = 1000.0F
    }


    /**
     * Compared against whole seconds from integer division: 3999 ms gives 3 and does not fire,
     * while 4000 ms gives 4 and does.
     */
    private val mContinuousBadFramesSecondsThreshold: Int = 4
    private val mTotalBadFramesSecondsThreshold: Int = 13

    /**
     * Lux strictly below this value counts as too dark, for example 14.9 on Android but not 15.
     */
    fun luxMinValue() = if (mIsIos) 4 else 15

    fun updateState(
        frameId: Int, retCode: Int, processingData: CalibrationData, eyesRectangle: EyesRect, lux: Float
    ) {

        // Must run before calcStatisticUIWithThresholds, because the direction, face and distance
        // fields read below come from mProcessStatus after that call.
        mMelsaTorStats.updateSingleFrame(retCode, processingData)
        mProcessStatus.frameNum = frameId.toLong()
        // Save stats - and get general warnings
        var retShouldBeGreenMinRate = 0.0
        // A rate of 0.3 is passed only outside calibration and while the last verdict was not red
        // (null or false); otherwise 0.0 is passed.
        if (!mIsCalibration && mPreviousResultWasRedDisallowStart != true) {
            retShouldBeGreenMinRate = 0.3
        }
        mMelsaTorStats.calcStatisticUIWithThresholds(
            eyesRectangle,
            mProcessStatus,
            mElroBexStatsThresholds,
            retShouldBeGreenMinRate
        )
        // Read once so the same timestamp is used for accumulation and for mLastFrameAt.
        val now = CommonUtils().epochMillis


        // Show more arrow warnings in UI
        val directionLeftWarning = mProcessStatus.xLocationOffset.equals(WarningLocation.LEFT)
        val directionRightWarning = mProcessStatus.xLocationOffset.equals(WarningLocation.RIGHT)
        val directionTopWarning = mProcessStatus.yLocationOffset.equals(WarningLocation.TOP)
        val directionBottomWarning = mProcessStatus.yLocationOffset.equals(WarningLocation.BOTTOM)

        val faceWarning = !mProcessStatus.faceStat.equals(Status.GOOD)
        val distanceFarWarning = !mProcessStatus.distanceFarStat.equals(Status.GOOD)
        val distanceCloseWarning = !mProcessStatus.distanceCloseStat.equals(Status.GOOD)

        // Lux warnings
        val tooDarkWarning = (showLuxWarnings && lux < luxMinValue())
        val tooBrightWarning =
            (showLuxWarnings && !mIsIos &&  lux > MAX_LUX)


        // Handle direction of
        // error check and voice command:
        var voiceCommand: VoiceCommand? = null
        var errorCode: ErrorType = ErrorType.NONE

        // Only one branch runs per frame. Priority is darkness, then brightness, then more than
        // one direction or no face, then single left, right, top and bottom, then far, then close.
        // Lighting branches leave errorCode as NONE.
        if (tooDarkWarning) {
            mListener?.onWarningIconChanged(WarningIcon.TOO_DARK)
        } else if (tooBrightWarning) {
            mListener?.onWarningIconChanged(WarningIcon.TOO_BRIGHT)
        } else if (listOf(directionLeftWarning, directionRightWarning, directionTopWarning,
                directionBottomWarning).count { it } > 1 ||
            faceWarning
        ) {
            // If we have multiple:
            mListener?.onDirectionWarningIconChanged(WarningDirectionIcon.NONE)
            // These checks are not exclusive, so later ones override earlier ones. The final
            // errorCode priority is face over right over left over bottom over top, and a voice
            // prompt is set only for face, left or right. For example, top plus left gives
            // WARNING_LEFT with MOVE_LEFT.
            if (directionTopWarning) {
                errorCode = ErrorType.WARNING_TOP
            }
            if (directionBottomWarning) {
                errorCode = ErrorType.WARNING_BOTTOM
            }
            if (directionLeftWarning) {
                voiceCommand = VoiceCommand.MOVE_LEFT
                errorCode = ErrorType.WARNING_LEFT
            }
            if (directionRightWarning) {
                voiceCommand = VoiceCommand.MOVE_RIGHT
                errorCode = ErrorType.WARNING_RIGHT
            }
            if (faceWarning) {
                voiceCommand = VoiceCommand.CANT_SEE_YOU
                // scenario: can't see you
                errorCode = ErrorType.NO_FACE
            }
        } else if (directionLeftWarning) {
            errorCode = ErrorType.WARNING_LEFT
            mListener?.onDirectionWarningIconChanged(WarningDirectionIcon.LEFT_ARROW)
            voiceCommand = VoiceCommand.MOVE_LEFT
        } else if (directionRightWarning) {
            errorCode = ErrorType.WARNING_RIGHT
            mListener?.onDirectionWarningIconChanged(WarningDirectionIcon.RIGHT_ARROW)
            voiceCommand = VoiceCommand.MOVE_RIGHT
        } else if (directionTopWarning) {
            errorCode = ErrorType.WARNING_TOP
            mListener?.onDirectionWarningIconChanged(WarningDirectionIcon.TOP_ARROW)
        } else if (directionBottomWarning) {
            errorCode = ErrorType.WARNING_BOTTOM
            mListener?.onWarningIconChanged(WarningIcon.MOVE_CLOSER)
            voiceCommand = null
        } else if (distanceFarWarning) {
            errorCode = ErrorType.WARNING_FAR
            mListener?.onWarningIconChanged(WarningIcon.MOVE_CLOSER)
            voiceCommand = VoiceCommand.MOVE_CLOSER
        } else if (distanceCloseWarning) {
            errorCode = ErrorType.WARNING_CLOSE
            mListener?.onWarningIconChanged(WarningIcon.MOVE_FURTHER)
            voiceCommand = VoiceCommand.MOVE_BACK
        } else {
            // Good frame
            mListener?.onWarningIconChanged(WarningIcon.NONE)
            voiceCommand = null
        }

        // Every frame is counted here, after classification and whatever the counting state.
        mTotalFrames += 1

        // -----------------------------------
        // Bad frame logic
        // -----------------------------------

        val isBadFrame = (tooDarkWarning || tooBrightWarning ||
                directionLeftWarning || directionRightWarning || directionBottomWarning ||
                directionTopWarning
                || distanceCloseWarning || distanceFarWarning || faceWarning)
        // The bad test covers every warning, so a frame that was routed to a lighting branch is
        // still bad if it also has a direction or distance issue.
        if (!isBadFrame) {
            mTotalGoodFrames += 1

            // Good frame - reset continuous errors
            mTotalStraightErrorsMillis = 0

            // Status changed - green light
            if (isBadFrame != mPreviousResultWasRedDisallowStart) {
                // The callback and the stored verdict change together, so repeated good frames do
                // not fire again.
                mListener?.onWarningStatus(CalibrationStatus.GREEN_LIGHT_ALLOW_START)
                mPreviousResultWasRedDisallowStart = isBadFrame
            }

            // - When we get a good frame - and flag on -
            // fire stop immediate (and only once on this state)
            if (mAllowPrepareForFlashCommand) {
                // Cleared before the callback, so the STOP prompt plays once per run of good
                // frames; the flag starts true, so the very first good frame also plays STOP.
                mAllowPrepareForFlashCommand = false
                mVoiceCommandListener?.onPlayVoiceCommand(VoiceCommand.STOP, isImmediate = true)
            }

        } else {
            // Accumulation runs before the threshold check so that this frame's interval counts
            // toward the threshold.
            mTotalBadFrames += 1

            // Accumulate wrong intervals
            accumulateRuntimeCalibrationBadFrame(
                now, errorCode)

            // If we go over threshold -
            // call the error callback
            checkRuntimeCalibrationThresholds()


            // mPreviousResultWasRedDisallowStart is updated here as well, which switches
            // retShouldBeGreenMinRate to 0.0 on the next non-calibration frame.
            if (isBadFrame != mPreviousResultWasRedDisallowStart) {
                // - Warning - bad frame - red light
                mListener?.onWarningStatus(CalibrationStatus.RED_LIGHT_DISALLOW_START)
                mPreviousResultWasRedDisallowStart = isBadFrame
            }

            // - Set the flag to allow for immediate to be fired later
            mAllowPrepareForFlashCommand = true

            // Actually play the voice command:
            if (voiceCommand != null) {
                // Played on every bad frame that has a prompt, not only when the verdict changes.
                mVoiceCommandListener?.onPlayVoiceCommand(voiceCommand, isImmediate = false)
            }
        }


        // Update last frame
        mLastFrameAt = now

    }

    // accumulate the threshold
    private fun accumulateRuntimeCalibrationBadFrame(
        now: Long, errorType: ErrorType
    ) {
        // Accumulate the error in relevant type
        if (mIsRuntimeComplianceAllowed && mLastFrameAt > 0) {
            // Example: the previous frame at 10000 ms and this frame at 10040 ms add 40 ms to both
            // totals and 0.04 s to the matching log field. The first frame after a reset adds
            // nothing because mLastFrameAt is 0.
            val diffMillis = now - mLastFrameAt
            mTotalErrorsMillis += (diffMillis)
            // The continuous total goes back to zero on any good frame, while mTotalErrorsMillis
            // keeps growing until startCountingBadFrames resets it.
            mTotalStraightErrorsMillis += (diffMillis)
            val diffSeconds = diffMillis / 1000.0f
            when (errorType) {
                ErrorType.NO_FACE -> {
                    mRuntimeComplianceLog.no_face += diffSeconds
                }

                ErrorType.WARNING_BOTTOM -> {
                    mRuntimeComplianceLog.warning_bottom += diffSeconds
                }

                ErrorType.WARNING_CLOSE -> {
                    mRuntimeComplianceLog.warning_close += diffSeconds
                }

                ErrorType.WARNING_LEFT -> {
                    mRuntimeComplianceLog.warning_left += diffSeconds
                }

                ErrorType.WARNING_RIGHT -> {
                    mRuntimeComplianceLog.warning_right += diffSeconds
                }

                ErrorType.WARNING_TOP -> {
                    mRuntimeComplianceLog.warning_top += diffSeconds
                }

                ErrorType.WARNING_FAR -> {
                    mRuntimeComplianceLog.warning_far += diffSeconds
                }

                // Lighting-only bad frames still add to both millisecond totals above, but to no
                // per-type field.
                ErrorType.NONE -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * The continuous limit is checked first, so when both limits are crossed on the same frame,
     * only the continuous event is logged and reported.
     */
    private fun checkRuntimeCalibrationThresholds() {
        if (mIsRuntimeComplianceAllowed && !mRuntimeComplianceFired) {
            // Example: 4200 ms of unbroken bad frames gives 4 >= 4 and fires even if the overall
            // total is below 13 s.
            if (mTotalStraightErrorsMillis / 1000 >= mContinuousBadFramesSecondsThreshold) {
                // Log this event:
                DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                    LogRecord(
                        LogLevel.INFO,
                        LogRecordType.RUNTIME_COMPLIANCE_ERROR,
                        "Continuous bad frames threshold reached",
                        "{\"total_bad_frames_seconds\":${mTotalStraightErrorsMillis / 1000.0f},"
                                + "{\"continuous_bad_frames_seconds_threshold\":${mContinuousBadFramesSecondsThreshold}}"
                    )
                )
                // Fire the event
                mRuntimeComplianceFired = true
                mListener?.onRuntimeCalibrationThresholdReached()
            } else if (mTotalErrorsMillis / 1000 >= mTotalBadFramesSecondsThreshold) {
                // Log this event:
                DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                    LogRecord(
                        LogLevel.INFO,
                        LogRecordType.RUNTIME_COMPLIANCE_ERROR,
                        "Total bad frames threshold reached",
                        "{\"total_bad_frames_seconds\":${mTotalErrorsMillis / 1000.0f},"
                                + "{\"total_bad_frames_seconds_threshold\":${mTotalBadFramesSecondsThreshold}}"
                    )
                )
                // Fire the event
                mRuntimeComplianceFired = true
                mListener?.onRuntimeCalibrationThresholdReached()
            }
        }
    }

    /**
     * Delegates fully to the stats object, so the value does not come from this class's own frame
     * counters.
     */
    fun getBadFramesPercentage(): Int {
        return mMelsaTorStats.getBadFramesPercentage()
    }

    /**
     * Logs the three local counters, which cover all frames since the last startCountingBadFrames,
     * including frames seen before counting was enabled if it never was.
     */
    fun logFramesData() {
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
            LogRecord(
                LogLevel.INFO,
                LogRecordType.FRAMES_DATA,
                "Frames data",
                "{\"total_frames\":$mTotalFrames,\"total_good_frames\":$mTotalGoodFrames," + "\"total_bad_frames\":$mTotalBadFrames}"
            )
        )
    }

    /**
     * Should be called before a measured run. The interval of the first frame afterwards is
     * skipped because mLastFrameAt is cleared, and the threshold latch is rearmed.
     */
    fun startCountingBadFrames() {
        mMelsaTorStats.startCountingTotalFrames()
        // A new log object is assigned rather than the old one being cleared, so a reference
        // returned earlier by getCurrentRuntimeComplianceLog keeps its old values.
        mRuntimeComplianceLog = RuntimeComplianceLog()
        mTotalErrorsMillis = 0
        mTotalStraightErrorsMillis = 0
        mLastFrameAt = 0
        mRuntimeComplianceFired = false
        mIsRuntimeComplianceAllowed = true

        mTotalFrames = 0
        mTotalGoodFrames = 0
        mTotalBadFrames = 0

    }

    /**
     * Stops accumulation and threshold checks but keeps the totals and the log, so they can still
     * be read afterwards.
     */
    fun stopCountingBadFrames() {
        mMelsaTorStats.stopCountingTotalFrames()
        mIsRuntimeComplianceAllowed = false
    }

    /**
     * Forwards the capacity to the stats object unchanged; this class keeps no copy of it.
     */
    fun setProcessStatsCapacity(capacity: Int) {
        mMelsaTorStats.setProcessStatsCapacity(capacity)
    }

    /**
     * Returns the live object, which keeps changing while counting is on and later frames are bad.
     */
    fun getCurrentRuntimeComplianceLog(): RuntimeComplianceLog {
        return mRuntimeComplianceLog
    }
}

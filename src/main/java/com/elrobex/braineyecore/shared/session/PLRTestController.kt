/*
 * Runs a pupillary light reflex test with the back camera, from light-checked calibration through
 * a timed flash sequence to a result map. Creating the controller starts calibration and an
 * AutoStartController; a GO event starts the test only if the ambient light passes
 * PLRConditionsCheck. startTest then runs a one-second Timer whose ticks drive
 * tickOfOneSecondTookPlace, which fires camera and flash events at the tick counts set in PLRTest.
 * Flash on/off moments are also written to the session protocol CSV. Analysis responses and
 * failures become a TestResult map keyed "PLR".
 */
package com.elrobex.braineyecore.shared.session

import android.app.Activity

import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.common.Logger
import com.elrobex.braineyecore.shared.common.OnTick
import com.elrobex.braineyecore.shared.common.PLRBadTestReasonEventGenerator
import com.elrobex.braineyecore.shared.common.PLRConditionsCheck
import com.elrobex.braineyecore.shared.common.Timer
import com.elrobex.braineyecore.shared.common.VoiceCommandLogic
import com.elrobex.braineyecore.shared.data.FilesWriter
import com.elrobex.braineyecore.shared.data.LoggerFileWriter
import com.elrobex.braineyecore.shared.data.PreferenceManager
import com.elrobex.braineyecore.shared.data.SessionProtocolCSV
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.SessionCredentials
import com.elrobex.braineyecore.shared.models.enums.AbortionReason
import com.elrobex.braineyecore.shared.models.enums.CameraDirection
import com.elrobex.braineyecore.shared.models.enums.EventType
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.elrobex.braineyecore.shared.models.enums.TestLocalState
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.VoiceCommand
import com.elrobex.braineyecore.shared.models.enums.WarningIcon
import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.elrobex.braineyecore.shared.models.tests.PLRTest
import com.elrobex.braineyecore.shared.models.tests.TestResult
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.elrobex.braineyecore.shared.sensors.LightSensor
import com.elrobex.braineyecore.shared.session.rawdata.PLRRawDataManager
import com.elrobex.braineyecore.shared.session.rawdata.RawDataManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also acts as the warnings manager's voice-command listener, so voice prompts from warnings go
 * through the same gating as this test's own prompts.
 */
class PLRTestController(
    mContext: Activity,
    mLightSensor: LightSensor,
    mLoggerFileWriter: LoggerFileWriter,
    eventsCallback: ((type: EventType, args: Any?) -> Unit)?,
    mSessionWarningsManager: WarningsManager,
    callBackListener: TestController.CallBackListener,
    mProtocol: ElroBexProtocol,
    mSessionProtocol: SessionProtocolCSV,
    mSessionCredentials: SessionCredentials,
    mPreferenceManager: PreferenceManager,
    mPLRTest: PLRTest,
    mAnalyticsController: AnalyticsController?,
    plrConditionCheck: PLRConditionsCheck,
    testId: String, testS3MetaData: TestS3MetaData,
    mFilesWriter: FilesWriter,
) : TestController(
    context = mContext,
    mLightSensor = mLightSensor,
    mLoggerFileWriter = mLoggerFileWriter,
    eventsCallback = eventsCallback,
    mSessionWarningsManager = mSessionWarningsManager,
    mCallBackListener = callBackListener,
    mTestId = testId,
    mTestS3MetaData = testS3MetaData,
    mProtocol = mProtocol,
    mSessionProtocol = mSessionProtocol,
    mSessionCredentials = mSessionCredentials,
    mFilesWriter = mFilesWriter,
    mAnalyticsController = mAnalyticsController
), WarningsManager.OnVoiceCommand {
    override fun getTestType(): TestType =
        TestType.PLR

    private val mPreferenceManager: PreferenceManager
    private val mPLRTest: PLRTest
    private val plrConditionCheck: PLRConditionsCheck
    val testId: String
    private val mVoiceCommandLogic: VoiceCommandLogic
    override var rawDataManager: RawDataManager

    /**
     * Fields are assigned before startCalibration and AutoStartController creation, because both
     * callbacks read mPLRTest, plrConditionCheck and rawDataManager.
     */
    init {
        this.mPreferenceManager = mPreferenceManager
        this.mPLRTest = mPLRTest
        this.plrConditionCheck = plrConditionCheck
        this.testId = testId
        mVoiceCommandLogic = VoiceCommandLogic()
        rawDataManager = PLRRawDataManager(
            getRawDataCollectionType(), mSessionCredentials.subjectID, mPreferenceManager
        )
        startCalibration(testId)
        mActiveTest["flash_time"] = mPLRTest.flashDurationSeconds
        mSessionWarningsManager.mVoiceCommandListener = this
        // Replaces whatever AutoStartController the base class holds with one counting
        // PLRTest.autoStartCountIntervals and routing its events through createAutoStartEvent.
        mAutoStartController = AutoStartController(
            createAutoStartEvent(),
            mPLRTest.autoStartCountIntervals
        )
    }

    override fun getCameraDirection(): CameraDirection {
        return CameraDirection.BACK_CAMERA
    }

    override fun getCameraDirectionSTR(): String =
        "back"

    /**
     * Builds a failing TestResult with the same placeholder values onAnalysisResponse falls back
     * to: -1.0 for scores, bounds 0.0–1.0 and normal lower bound 0.3. The key "PLR" matches
     * TestType.PLR.name used there.
     */
    override fun addFailedTestResult(failureReason: String): LinkedHashMap<String, Any> {
        val result = TestResult(
            false, false,
            failureReason, -1.0, -1.0, -1.0,
            0.0, 1.0, -1.0, 0.3, testId, "PLR"
        )
        val map = LinkedHashMap<String, Any>()
        map["PLR"] = result
        return map
    }

    override fun onAnalysisResponse(response: SharedAnalysisResponse): LinkedHashMap<String, Any> {
        val goodTest: Boolean = response.isGoodTest()
        val s = response.message()
        // A response without a MelsaTorScore, or one without pupilReflex, yields the -1.0 / 0.0 /
        // 1.0 / 0.3 fallbacks, so a missing score never throws here. The good-test flag fills both
        // boolean slots.
        val melsaTorScore: SharedAnalysisResponse.MelsaTorScore =
            response.melsaTorScore ?: SharedAnalysisResponse.MelsaTorScore()
        val pupilReflex = melsaTorScore.pupilReflex

        val result = TestResult(
            goodTest, goodTest,
            s,
            -1.0, -1.0, pupilReflex?.pupilReflex ?: -1.0,
            pupilReflex?.lowerBound ?: 0.0, pupilReflex?.upperBound ?: 1.0, -1.0,
            pupilReflex?.normalLowerBound ?: 0.3,
            mTestId,
            TestType.PLR.name
        )
        val map = LinkedHashMap<String, Any>()
        map[TestType.PLR.name] = result
        return map
    }

    /**
     * A new generator is created on each call; the reason-to-event mapping lives entirely in
     * PLRBadTestReasonEventGenerator.
     */
    override fun badTestReasonEvent(reason: String): EventType {
        return PLRBadTestReasonEventGenerator().badTestReasonEvent(reason)
    }

    /**
     * Clears the light-tracking log so only this run's readings are stored later. It records per
     * user that instructions were seen, then starts the countdown.
     */
    override fun startTest() {
        plrConditionCheck.clearLogString()
        mPreferenceManager.setUserSawInstructions(
            "plr_" + mSessionCredentials!!.userName,
            true
        )
        fireEvent(EventType.PREPARE_FOR_FLASH)
        onPlayVoiceCommand(VoiceCommand.PREPARE_FOR_FLASH, true)
        // testDuration is in seconds. For example, 10 gives a 10000 ms timer with a tick every
        // 1000 ms, and endTest runs when it finishes.
        val l: Long = (mPLRTest.testDuration * 1000L)
        mTestTimerTicks = 0
        mTimer = Timer(
            1000L,
            l,
            object : OnTick {
                override fun tick(formattedTimerString: String) {
                    Logger().log("event from tick $formattedTimerString")
                    mTestTimerTicks++
                    tickOfOneSecondTookPlace()
                }

                override fun onFinishCountDown() {
                    Logger().log("event from tick onFinishCountDown")
                    endTest()
                }
            })
        mTimer?.start()
        rawDataManager.notifyTestStarted()
    }

    /**
     * Only cancels the timer, so onFinishCountDown and endTest do not run from this path. A second
     * flash-off coroutine that is already scheduled still fires.
     */
    override fun stopTest() {
        mTimer?.cancel()
        onPlayVoiceCommand(VoiceCommand.TEST_COMPLETED, true)
    }

    /**
     * isImmediate is ignored. VoiceCommandLogic decides from the command and current state whether
     * to fire, and the command travels as its enum ordinal.
     */
    override fun onPlayVoiceCommand(command: VoiceCommand, isImmediate: Boolean) {
        if (mVoiceCommandLogic.shouldFireEvent(command, mCurrentState)) {
            fireEvent(EventType.PLAY_VOICE_COMMAND, command.ordinal)
        }
    }

    /**
     * mTestTimerTicks is reset to 0 and incremented before each call, so the first call sees 1.
     * The don't-blink check is independent of the later else-if chain. In that chain, if two
     * PLRTest moments share a tick count, only the first listed one fires.
     */
    fun tickOfOneSecondTookPlace() {
        Logger().log("tickOfOneSecondTookPlace " + mTestTimerTicks)

        //The user has 2 seconds to prepare for flash hence "flash gap - 2" seconds
        if (mTestTimerTicks == (mPLRTest.flashGapInSeconds - 2)) {
            // With flashGapInSeconds = 5 this fires at tick 3. A gap of 2 or less gives 0 or
            // below, which the counter never reaches.
            Logger().log("timeToTryNotToBlink " + mTestTimerTicks)

            fireEvent(EventType.SHOW_DONT_BLINK_MESSAGE)
            onPlayVoiceCommand(VoiceCommand.TRY_NOT_TO_BLINK, true)
        }


        //Tasks for before turning the flash on are immediate
        if (mTestTimerTicks == mPLRTest.twoSBeforeFlashOn) {
            // Autofocus is locked before the flash so focus does not shift when the light changes.
            Logger().log("twoSBeforeFlashOn " + mTestTimerTicks)
            fireEvent(EventType.LOCK_AUTO_FOCUS)

        } else if (mTestTimerTicks == mPLRTest.oneSBeforeFlashOn) {
            // The exposure level is passed as the event argument for the camera side to apply one
            // tick before the flash.
            Logger().log("oneSBeforeFlashOn " + mTestTimerTicks)
            //Set camera exposure parameters
            fireEvent(EventType.SET_CAMERA_EXPOSURE, mPLRTest.cameraExposureLevel)

        } else if (mTestTimerTicks == mPLRTest.flashGapInSeconds) {
            // The protocol CSV entry is added before the event, so the flash-on is logged even if
            // the event handler fails.
            Logger().log("timeToFlashOn " + mTestTimerTicks)
            mSessionProtocol.addEvent(Pair(SessionProtocolCSV.KEY_EVENT, SessionProtocolCSV.SessionProtocolEvents.FlashOn.name))
            fireEvent(EventType.TOGGLE_FLASH_ON)

        } else if (mTestTimerTicks == mPLRTest.timeToFirstFlashOff) {
            // First flash-off at timeToFirstFlashOff, which should be after flashGapInSeconds for
            // a flash of positive length.
            Logger().log("timeToFlashOff " + mTestTimerTicks)
            //Flash Off after `timeToFirstFlashOff` seconds
            mSessionProtocol.addEvent(Pair(SessionProtocolCSV.KEY_EVENT, SessionProtocolCSV.SessionProtocolEvents.FlashOff.name))
            fireEvent(EventType.TOGGLE_FLASH_OFF)

        } else if (mTestTimerTicks == mPLRTest.timeToSecondFlashOn) {
            // The second flash's length is secondflashDurationMs, in milliseconds, so it can be
            // shorter than one tick.
            Logger().log("timeToSecondFlashOn " + mTestTimerTicks)
            //Second Flash On

            mSessionProtocol.addEvent(Pair(SessionProtocolCSV.KEY_EVENT, SessionProtocolCSV.SessionProtocolEvents.FlashOn.name))
            fireEvent(EventType.TOGGLE_FLASH_ON)

            // The off-switch waits on an IO coroutine rather than the tick counter. The protocol
            // entry is written off the main thread, while the flash-off event is switched to Main.
            CoroutineScope(Dispatchers.IO).launch {
                Logger().log("timeToSecondFlashOff start delay")
                delay(mPLRTest.secondflashDurationMs.toLong())
                Logger().log("timeToSecondFlashOff " + mTestTimerTicks)

                mSessionProtocol.addEvent(Pair(SessionProtocolCSV.KEY_EVENT, SessionProtocolCSV.SessionProtocolEvents.FlashOff.name))
                withContext(Dispatchers.Main) {
                    fireEvent(EventType.TOGGLE_FLASH_OFF)
                }
            }
        }
    }

    override fun lightError(warningIcon: WarningIcon) {
    }

    /**
     * Warnings stop once the test reaches TEST_FINISH, and never show when the protocol's PLR
     * settings disable them.
     */
    override fun isShowingWarningsAllowed(): Boolean =
        (mCurrentState != TestLocalState.TEST_FINISH) &&
                mPLRTest.showWarnings


    /**
     * Only stops the timer; it does not reset tick count or state.
     */
    override fun releaseTest() {
        mTimer?.cancel()
    }

    override fun onTestScreenLoaded() {
        // currently not used
    }

    /**
     * Demo mode skips the check entirely. Only a reading strictly above the threshold aborts: with
     * max 100, a reading of 100 passes and 100.5 cancels calibration.
     */
    override fun testLightCondition() {
        if (mProtocol!!.demoMode) return
        val maxValue = plrConditionCheck.luxMaxValue()
        logLightSensor(
            "PLR LIGHT CHECK BEFORE CALIBRATION",
            mLightSensor.mLastLightValue,
            maxValue
        )

        //don't allow user to start calibration if the light is too bright
        if (mLightSensor.mLastLightValue > maxValue) {
            // Unlike handleLightConditionFailure, this path plays no error sound and always
            // reports the too-bright result.
            cancelCalibration(AbortionReason.light_error)
            mAnalyticsController?.trackPLRLightWarningScreen()
            fireEvent(
                EventType.SHOW_PLR_LIGHTING_FAILED_SCREEN,
                PLRConditionsCheck.PLRConditionResult.TOO_BRIGHT_LUX_EXCEEDS_THRESHOLD.ordinal
            )
        }
    }

    private fun createAutoStartEvent(): AutoStartController.OnAutoStartEvent {
        return object : AutoStartController.OnAutoStartEvent {
            override fun onAutoStartEvent(event: AutoStartController.AutoStart) {
                // Events outside calibration are ignored, so a late countdown tick cannot restart
                // a running or finished test.
                if (mCurrentState !== TestLocalState.IN_CALIBRATION) return
                // When countdown is disallowed, the countdown is reset and the UI is told to abort
                // instead of acting on the event.
                if (!mAllowCountDown) {
                    mAutoStartController?.reset()
                    fireEvent(EventType.COUNTDOWN_EVENT, AutoStartController.AutoStart.ABORT.ordinal)
                    return
                }
                // Only GO acts here. Other non-abort events need no handling in this controller.
                if (event == AutoStartController.AutoStart.GO) {
                    handleGoEvent()
                }
            }
        }
    }

    private fun handleGoEvent() {
        if (isLightOk) {
            prepareForStartTest()
        }
    }

    /**
     * This getter has side effects: every read re-runs the condition check, stores the lux in test
     * metadata and, on failure, cancels calibration.
     */
    private val isLightOk: Boolean
        /**
         * check is light is OK for session
         * @return true if Ok else false
         */
        get() {
            // In demo mode the light is always treated as OK, without touching the metadata or
            // log.
            if (mProtocol!!.demoMode) return true
            val result = plrConditionCheck.checkConditionsForPLR()
            val maxValue = plrConditionCheck.luxMaxValue()
            // The lux is recorded before the pass/fail decision, so a failed attempt still leaves
            // its reading in the metadata.
            mCurrentTestMetadata.lightCalibrationLux = plrConditionCheck.lux
            logLightSensor(
                "PLR LIGHT CHECK BEFORE TEST START",
                plrConditionCheck.lux,
                maxValue
            )

            // Any result other than OK fails, and that result's ordinal reaches the failure
            // screen.
            if (result !== PLRConditionsCheck.PLRConditionResult.OK) {
                handleLightConditionFailure(result)
                return false
            }
            return true
        }

    /**
     * Copies then clears the accumulated log, so a later test does not inherit these readings.
     */
    override fun addLightTrackingLog() {
        mActiveTest["light_tracking_log"] = plrConditionCheck.getLogString()
        plrConditionCheck.clearLogString()
    }

    /**
     * Calibration is cancelled before the screen event, so the state has already left calibration
     * when the UI reacts.
     */
    private fun handleLightConditionFailure(result: PLRConditionsCheck.PLRConditionResult) {
        //cancel calibration
        cancelCalibration(AbortionReason.light_error)
        mAnalyticsController?.trackPLRLightWarningScreen()
        onPlayVoiceCommand(VoiceCommand.ERROR_SOUND, true)
        fireEvent(
            EventType.SHOW_PLR_LIGHTING_FAILED_SCREEN,
            result.ordinal
        )
    }

    /**
     * The details are a hand-built JSON object, for example {"current_lux":42.5,"threshold":100}.
     */
    fun logLightSensor(message: String, currentLux: Float, maxValue: Int) {
        val record = LogRecord(
            LogLevel.INFO,
            LogRecordType.LIGHT_SENSOR, message,
            "{\"current_lux\":$currentLux,\"threshold\":${maxValue}}"
        )
        // Nothing is written when no session logger file writer is registered.
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(record)
    }
}

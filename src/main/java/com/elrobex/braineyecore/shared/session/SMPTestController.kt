/*
 * Runs the smooth pursuit (SMP) test on top of TestController. While the test is in calibration,
 * an auto-start countdown feeds handleAutoStartEvent. On GO, that method checks the light sensor
 * and then calls prepareForStartTest. startTest fires the test screen event and tells the raw data
 * manager. onTestScreenLoaded then runs an instruction timer, and that timer starts the test
 * timer, whose finish calls endTest. Analysis responses and failures both become an ordered
 * two-entry map keyed SMP_CONTINUES (accuracy) and SMP_REVERSING (reaction time); stopTest and
 * releaseTest cancel both timers and reset the auto-start controller.
 */
package com.elrobex.braineyecore.shared.session

import android.app.Activity
import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.common.Logger
import com.elrobex.braineyecore.shared.common.OnTick
import com.elrobex.braineyecore.shared.common.SMPBadTestReasonEventGenerator
import com.elrobex.braineyecore.shared.common.Timer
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
import com.elrobex.braineyecore.shared.models.enums.WarningIcon
import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.elrobex.braineyecore.shared.models.tests.SMPTest
import com.elrobex.braineyecore.shared.models.tests.TestResult
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.elrobex.braineyecore.shared.sensors.LightSensor
import com.elrobex.braineyecore.shared.session.AutoStartController.AutoStart
import com.elrobex.braineyecore.shared.session.rawdata.RawDataManager
import com.elrobex.braineyecore.shared.session.rawdata.SMPRawDataManager

class SMPTestController(
    mContext: Activity,
    mLightSensor: LightSensor,
    mLoggerFileWriter: LoggerFileWriter,
    eventsCallback: ((eventType: EventType, extras: Any?) -> Unit)?,
    mSessionWarningsManager: WarningsManager,
    callBackListener: CallBackListener,
    mProtocol: ElroBexProtocol,
    mSessionProtocol: SessionProtocolCSV,
    mSessionCredentials: SessionCredentials,
    private val mPreferenceManager: PreferenceManager,
    private val mSMPTest: SMPTest,
    mAnalyticsController: AnalyticsController?,
    val testId: String,
    testS3MetaData: TestS3MetaData,
    mFilesWriter: FilesWriter
) : TestController(
    mContext,
    mLightSensor,
    mLoggerFileWriter,
    eventsCallback,
    mSessionWarningsManager,
    callBackListener,
    testId,
    testS3MetaData,
    mProtocol,
    mSessionProtocol,
    mSessionCredentials,
    mFilesWriter,
    mAnalyticsController
) {
    override fun getTestType() = TestType.SMP

    /**
     * Length of one instruction phase in milliseconds; with two instructions, the instruction
     * timer runs 4000 × 2 = 8000 ms.
     */
    private var mSMPInstructionTime: Long = 4000
    private var mTotalSMPInstructions = 2
    /**
     * Created in onTestScreenLoaded; it is null until then, so releaseTest's safe call covers a
     * test that never loaded its screen.
     */
    private var instructionTimer: Timer? = null
    override var rawDataManager: RawDataManager = SMPRawDataManager(
        getRawDataCollectionType(),
        mSessionCredentials.subjectID,
        mPreferenceManager
    )

   init {
       // Calibration starts before the auto-start controller exists, so the controller is only
       // assigned after startCalibration has run.
       startCalibration(testId)
       mAutoStartController = createAutoStartController()
   }


    /**
     * Each call builds a new generator that maps the reason text to an SMP-specific event type.
     */
    override fun badTestReasonEvent(reason: String): EventType = SMPBadTestReasonEventGenerator().badTestReasonEvent(reason)

    /**
     * Both entries carry failure values, each 0.3 in the place its analysis result gives the normal
     * bound. They are inserted in the order CONTINUES, then REVERSING.
     */
    override fun addFailedTestResult(failureReason: String): LinkedHashMap<String, Any> {
        // Kotlin's mutableMapOf returns a LinkedHashMap, so the cast on return succeeds.
        val results = mutableMapOf<String, Any>()

        val continuesResult = TestResult(
            goodTest = false,
            eye1IsValid  = false,
            message =  failureReason,
            reactionTimeMs = -1.0,
            accuracy =  -1.0,
            pupilReflex = -1.0,
            lowerBound = 0.0,
            upperBound = 1.0,
            normalUpperBound = -1.0,
            normalLowerBound = 0.3,
            testUUID = testId,
            name = "SMP"
        )

        val reversingResult = TestResult(
            goodTest = false,
            eye1IsValid  = false,
            message =  failureReason,
            reactionTimeMs = -1.0,
            accuracy =  -1.0,
            pupilReflex = -1.0,
            lowerBound = 0.0,
            upperBound = 1.0,
            normalUpperBound = 0.3,
            normalLowerBound = -1.0,
            testUUID = testId,
            name = "SMP"
        )

        results["SMP_CONTINUES"] = continuesResult
        results["SMP_REVERSING"] = reversingResult

        // The failure text is recorded on the test info as well as being put into both entries.
        updateTestInfoWithResultMessage(failureReason)

        return results as LinkedHashMap<String, Any>
    }

    override fun lightError(warningIcon: WarningIcon) {
        // The UI gets the icon as its ordinal, so the receiver has to decode it by WarningIcon
        // order before calibration is cancelled.
        fireEvent(EventType.SHOW_SMP_LIGHT_SCREEN, warningIcon.ordinal)
        cancelCalibration()
    }

    /**
     * Warnings are only shown during calibration and only when the test's showWarnings flag
     * compares equal to true.
     */
    override fun isShowingWarningsAllowed(): Boolean = mCurrentState == TestLocalState.IN_CALIBRATION &&  mSMPTest.showWarnings == true

    override fun testLightCondition() {
    }

    override fun addLightTrackingLog() {

    }

    /**
     * The CONTINUES entry reports accuracy against a normal lower bound, and the REVERSING entry
     * reports reaction time against a normal upper bound; in each entry the unused measure and
     * bound hold -1.
     */
    override fun onAnalysisResponse(response: SharedAnalysisResponse): LinkedHashMap<String, Any> {
        val results = mutableMapOf<String, Any>()

        val goodTest = response.isGoodTest()
        val message = response.message()

        // The message is stored on the test info before the score is read, so it is recorded even
        // when the score is absent.
        updateTestInfoWithResultMessage(message)

        // A missing score becomes an empty MelsaTorScore, so every field below falls back to its
        // default instead of failing.
        val bio = response.melsaTorScore ?: SharedAnalysisResponse.MelsaTorScore()

        val acc = bio.accuracy

        // With no accuracy block, this entry holds accuracy -1 in the range -1..-1 and keeps a
        // normal lower bound of 0.3.
        val continuesResult = TestResult(
            goodTest = goodTest,
            eye1IsValid = goodTest,
            message = message,
            reactionTimeMs = -1.0,
            accuracy = acc?.accuracy ?: -1.0,
            pupilReflex = -1.0,
            lowerBound = acc?.lowerBound ?: -1.0,
            upperBound = acc?.upperBound ?: -1.0,
            normalUpperBound = -1.0,
            normalLowerBound = acc?.normalLowerBound ?: 0.3,
            testUUID = mTestId,
            name  = "SMP"
        )

        val react = bio.reactionTime

        // With no reactionTime block, this entry holds -1 ms in the range 0..500 ms with a normal
        // upper bound of 350 ms; a reported 280 ms with bounds present is kept as is.
        val reversingResult = TestResult(
            goodTest = goodTest,
            eye1IsValid = goodTest,
            message = message,
            reactionTimeMs = react?.reactionTimeMs ?: -1.0,
            accuracy = -1.0,
            pupilReflex = -1.0,
            lowerBound = react?.lowerBoundMs ?: 0.0,
            upperBound = react?.upperBoundMs ?: 500.0,
            normalUpperBound = react?.normalUpperBound ?: 350.0,
            normalLowerBound = -1.0,
            testUUID = mTestId,
            name  = "SMP"
        )

        results["SMP_CONTINUES"] = continuesResult
        results["SMP_REVERSING"] = reversingResult

        // Insertion order makes SMP_CONTINUES the first key, matching addFailedTestResult.
        return results as LinkedHashMap<String, Any>
    }

    override fun startTest() {
        val continuesDurationInSeconds: Int = mSMPTest.continuesDurationInSeconds
        val reversingDurationInSeconds: Int = mSMPTest.reversingDurationInSeconds
        val directionChangesAmount: Int = mSMPTest.directionChangesAmount
        // The screen gets the three settings as one comma-joined string; for example, 10, 10 and 4
        // become "10,10,4".
        fireEvent(
            EventType.SHOW_SMOOTH_PURSUIT_SCREEN,
            "${continuesDurationInSeconds},${reversingDurationInSeconds},${directionChangesAmount}"
        )

        rawDataManager.notifyTestStarted()

    }

    /**
     * The two timers are chained: the instruction timer starts the test timer only when it
     * finishes, so the test's duration is counted after the instructions.
     */
    override fun onTestScreenLoaded() {
        val instructionsTotalTime = mSMPInstructionTime * mTotalSMPInstructions
        // testDuration is in seconds; for example, 30 becomes 30000 ms for the test timer.
        val testDurationMs = mSMPTest.testDuration * 1000L

        // mTestTimerTicks counts test-timer ticks, so it is zeroed before a new run begins.
        mTestTimerTicks = 0 // Reset counter

        var hintInstruction = 0

        instructionTimer = Timer(1000, instructionsTotalTime, object : OnTick {
            override fun tick(formattedTimerString: String) {
                // The first instruction is fired on the first tick and the second on the fifth,
                // when hintInstruction has reached 4.
                if (hintInstruction == 0)
                    fireEvent(EventType.SHOW_SMP_TEST_INSTRUCTION1)
                else if (hintInstruction == 4)
                    fireEvent(EventType.SHOW_SMP_TEST_INSTRUCTION2)
                ++hintInstruction
            }

            override fun onFinishCountDown() {
                // The key is built from the user name with an "smp_" prefix, so the
                // seen-instructions flag is stored per user for this test.
                mSessionCredentials?.let {
                    mPreferenceManager.setUserSawInstructions("smp_" + it.userName, true)
                }
                fireEvent(EventType.START_SMP_TEST)
                mTimer?.start()
            }
        })

        // mTimer is assigned before instructionTimer starts, so it already exists when the
        // instruction countdown finishes and calls mTimer?.start().
        mTimer = Timer(1000, testDurationMs, object : OnTick {
            override fun tick(formattedTimerString: String) {
                Logger().log("event from tick " + formattedTimerString)
                ++mTestTimerTicks
            }

            override fun onFinishCountDown() {
                Logger().log("event from tick onFinishCountDown")
                endTest()
            }
        })

        instructionTimer?.start()
    }

    override fun stopTest() {
        // Both timers are cancelled before STOP_SMP_ANIMATION fires, so no later tick or finish
        // can fire test events after the stop.
        releaseTest()
        fireEvent(EventType.STOP_SMP_ANIMATION)
    }

    override fun releaseTest() {
        mTimer?.cancel()
        instructionTimer?.cancel()
        mAutoStartController?.reset()
    }

    // Auto-start countdown driven by the test's configured count intervals
    private fun createAutoStartController(): AutoStartController
    {
        return AutoStartController(object : AutoStartController.OnAutoStartEvent {
            override fun onAutoStartEvent(autoStart: AutoStart) {
                handleAutoStartEvent(autoStart)
            }

        }, mSMPTest.autoStartCountIntervals)
    }

    private fun handleAutoStartEvent(autoStart: AutoStart) {
        // Auto-start events that come outside calibration are dropped.
        if (mCurrentState != TestLocalState.IN_CALIBRATION)
            return

        // While countdown is not allowed, each event resets the controller and tells the UI to
        // abort the countdown, so a GO is never acted on.
        if (mAllowCountDown == false) {
            if (mAutoStartController != null)
                mAutoStartController?.reset()
            fireEvent(EventType.COUNTDOWN_EVENT, AutoStart.ABORT.ordinal)
            return
        }

        // With an interval of 0 the countdown steps are not shown, but a GO is still handled
        // below.
        if (mSMPTest.autoStartCountIntervals != 0L) {
            fireEvent(EventType.COUNTDOWN_EVENT, autoStart.ordinal)
        }

        if (autoStart == AutoStart.GO) {
            // The controller is reset before the sensor check, so a failed check does not leave
            // the countdown running.
            if (mAutoStartController != null) mAutoStartController?.reset()

            if (checkLightSensor()) prepareForStartTest()
        }
    }

    /**
     * The sensor counts as supported only once it has reported at least one change; with zero
     * changes, the failure is logged, calibration is cancelled with no_light_sensor, and false is
     * returned.
     */
    private fun checkLightSensor(): Boolean = if (mLightSensor.mSumChangesEvents > 0) true else {
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
            LogRecord(LogLevel.ERROR, LogRecordType.LIGHT_SENSOR, "Light sensor not supported")
        )
        cancelCalibration(AbortionReason.no_light_sensor)
        fireEvent(EventType.LIGHT_SENSOR_NOT_SUPPORTED)
        false
    }

    override fun getCameraDirection(): CameraDirection = CameraDirection.FRONT_CAMERA

    /**
     * This string form of getCameraDirection matches the front camera it returns.
     */
    override fun getCameraDirectionSTR(): String {
        return "front"
    }

}

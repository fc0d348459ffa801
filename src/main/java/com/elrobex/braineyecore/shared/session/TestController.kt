/*
 * Runs one camera test session from calibration to its end, with subclasses supplying the test
 * type, camera direction, and the actual start, stop, release and lighting logic. startCalibration
 * wires this controller in as the warnings listener. The warnings manager's status callbacks then
 * drive the auto-start controller until prepareForStartTest switches the state to TEST_RUNNING.
 * The session closes through exactly one of cancelCalibration (while calibrating) or endTest
 * (while running). Each fills the shared mActiveTest map and mCurrentTestMetadata, stops the light
 * sensor, and hands the map to the CallBackListener. Raw frame data and capture options are
 * forwarded to the subclass's rawDataManager.
 */
package com.elrobex.braineyecore.shared.session

import android.app.Activity
import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.common.Logger
import com.elrobex.braineyecore.shared.common.Timer
import com.elrobex.braineyecore.shared.data.FilesWriter
import com.elrobex.braineyecore.shared.data.LoggerFileWriter
import com.elrobex.braineyecore.shared.data.SessionProtocolCSV
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.CalibrationStatus
import com.elrobex.braineyecore.shared.models.LightingResult
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.SessionCredentials
import com.elrobex.braineyecore.shared.models.TestMetadata
import com.elrobex.braineyecore.shared.models.enums.AbortionReason
import com.elrobex.braineyecore.shared.models.enums.CameraDirection
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import com.elrobex.braineyecore.shared.models.enums.EventType
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.elrobex.braineyecore.shared.models.enums.TestLocalState
import com.elrobex.braineyecore.shared.models.enums.TestStatus
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.WarningDirectionIcon
import com.elrobex.braineyecore.shared.models.enums.WarningIcon
import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.elrobex.braineyecore.shared.sensors.LightSensor
import com.elrobex.braineyecore.shared.session.rawdata.IRawDataCollectionHelper
import com.elrobex.braineyecore.shared.session.rawdata.RawDataCollectionType
import com.elrobex.braineyecore.shared.session.rawdata.RawDataManager
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

abstract class TestController(
    val context: Activity,
    val mLightSensor: LightSensor,
    val mLoggerFileWriter: LoggerFileWriter,
    private val eventsCallback: ((eventType: EventType, data: Any?) -> Unit)?,
    private val mSessionWarningsManager: WarningsManager,
    val mCallBackListener: CallBackListener,
    val mTestId: String,
    val mTestS3MetaData: TestS3MetaData,
    val mProtocol: ElroBexProtocol,
    protected val mSessionProtocol: SessionProtocolCSV,
    val mSessionCredentials: SessionCredentials,
    private val mFilesWriter: FilesWriter,
    val mAnalyticsController: AnalyticsController?,
) : WarningsManager.OnWarningStateChanged, TestControllerInterface, IRawDataCollectionHelper {
    /**
     * Set from outside; while it is null, good and bad calibration statuses reach nobody but the
     * event callback.
     */
    var mAutoStartController: AutoStartController? = null
    var mCurrentTestStatus: TestStatus? = null
    private var mTestStartedAt: Long? = null
    /**
     * Reset to zero when the test starts and reported unchanged as the test duration in seconds by
     * both updateTestInfoUponEnd and addFinalMetaData.
     */
    var mTestTimerTicks: Int = 0
    var mTimer: Timer? = null

    var mAllowCountDown: Boolean = true

    // Abstract members
    abstract fun getTestType(): TestType
    abstract fun getCameraDirection(): CameraDirection
    abstract fun getCameraDirectionSTR(): String

    // Listener Interfaces
    interface CallBackListener {
        fun calibrationAborted(testInfo: HashMap<String, Any?>)
        fun testEnded(
            testInfo: HashMap<String, Any?>,
            abortionReason: AbortionReason?,
            testType: TestType
        )
    }

    // Class Fields
    var mCurrentState: TestLocalState = TestLocalState.IN_CALIBRATION
    var mCurrentTestMetadata: TestMetadata = TestMetadata()
    private val mVideoWidth = 1080
    private val mVideoHeight = 1920
    /**
     * Key-value record of the session, built up across calibration, recording and ending. The same
     * map instance is handed to both CallBackListener methods, so keys added later in the
     * lifecycle also reach it.
     */
    var mActiveTest: HashMap<String, Any?> = HashMap(5)
    /**
     * Captured when the controller is constructed, not when startCalibration runs, so the
     * calibration duration counts from object creation.
     */
    private val mCalibrationStartedAt: Long = CommonUtils().epochMillis
    override fun setAllowCountDownFlag(isCountDownAllowed: Boolean) {
        mAllowCountDown = isCountDownAllowed
    }

    override fun getS3MetaData(): TestS3MetaData {
        return mTestS3MetaData
    }

    /**
     * The warnings manager listener is set to this before anything else, so its icon and status
     * callbacks arrive here during calibration. mIsCalibration stays true until
     * prepareForStartTest clears it.
     */
    fun startCalibration(testId: String) {
        mLightSensor.start(context)
        mSessionWarningsManager.mListener = this
        mSessionWarningsManager.mIsCalibration = true
        // A new calibration starts with no status sent yet, so its first frame reports green or
        // red even when the previous test ended on that same status.
        mSessionWarningsManager.mPreviousResultWasRedDisallowStart = null
        mAnalyticsController?.trackCalibrationStart()
        mActiveTest["time"] =
            CommonUtils().getCurrentTimestampString("yyyy-MM-dd HH:mm:ss.SSS")
        mFilesWriter.createTestFolder(mSessionCredentials, testId, getTestType())
        fireEvent(EventType.START_CORE_SESSION)
        fireEvent(EventType.SHOW_CALIBRATION_SCREEN)
    }

    override fun logStartVideoRecord() {
        mActiveTest["video_recording_start_at"] = CommonUtils().epochMillis
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
            LogRecord(
                LogLevel.INFO, LogRecordType.VIDEO, "Video recording started", null
            )
        )
    }

    override fun logCameraZoom(zoom: Int) {
        mActiveTest["zoom"] = zoom
    }

    fun updateTestInfoWithResultMessage(messege: String) {
        mActiveTest["quality_feedback"] = messege
    }

    override fun shouldBeRemotelyAnalyzed(): Boolean {
        return mCurrentTestStatus === TestStatus.TEST_COMPLETED
    }

    override fun getCurrentTestMetaData(): TestMetadata {
        return mCurrentTestMetadata
    }

    override fun getCurrentCameraDirection(): CameraDirection {
        return getCameraDirection()
    }

    /**
     * The order matters: the state becomes TEST_RUNNING before startTest, so endTest and the
     * runtime threshold handler already accept the test once it runs. The light sensor is stopped,
     * discarding its result, and restarted, so the result endTest reads later comes from a sensor
     * started here rather than during calibration.
     */
    fun prepareForStartTest() {
        mSessionWarningsManager.mIsCalibration = false
        mCurrentState = TestLocalState.TEST_RUNNING
        mSessionWarningsManager.startCountingBadFrames()
        mSessionProtocol.clear()
        mLightSensor.stop(context)
        mLightSensor.start(context)
        mTestStartedAt = CommonUtils().epochMillis
        mActiveTest["test_start_at"] = mTestStartedAt
        mTestTimerTicks = 0
        mFilesWriter.startTestRecording(mSessionCredentials)
        startTest()
        // The host's overlay, if it set one, goes over the running test's screen.
        fireEvent(EventType.SHOW_CUSTOM_OVERLAY)
    }

    abstract fun startTest()

    /**
     * Nothing is reported while the subclass disallows warnings. TOO_BRIGHT and TOO_DARK go to the
     * subclass's lightError instead of the event callback, and other icons are sent as their enum
     * ordinal.
     */
    override fun onWarningIconChanged(warningIcon: WarningIcon) {
        if (!isShowingWarningsAllowed()) return
        when (warningIcon) {
            WarningIcon.TOO_BRIGHT, WarningIcon.TOO_DARK -> lightError(warningIcon)
            else -> fireEvent(EventType.WARNING_ICON_STATE_CHANGED, warningIcon.ordinal)
        }
    }

    override fun onDirectionWarningIconChanged(warningDirectionIcon: WarningDirectionIcon) {
        if (!isShowingWarningsAllowed()) return
        fireEvent(EventType.WARNING_DIRECTION_STATE_CHANGED, warningDirectionIcon.ordinal)
    }

    /**
     * Auto-start only reacts while calibrating, but the status ordinal is fired as an event in
     * every state. Statuses other than green or red reach only that event.
     */
    override fun onWarningStatus(calibrationStatus: CalibrationStatus) {
        if (mCurrentState === TestLocalState.IN_CALIBRATION) {
            if (calibrationStatus === CalibrationStatus.GREEN_LIGHT_ALLOW_START) {
                mAnalyticsController?.trackCalibrationFirstGreenVisible()
                mAutoStartController?.onGoodCalibration()
            } else if (calibrationStatus === CalibrationStatus.RED_LIGHT_DISALLOW_START) {
                mAutoStartController?.onBadCalibration()
            }
        }
        fireEvent(EventType.NEW_CALIBRATION_STATUS, calibrationStatus.ordinal)
    }

    /**
     * In demo mode, or outside a running test, reaching the threshold does nothing.
     */
    override fun onRuntimeCalibrationThresholdReached() {
        if (!mProtocol.demoMode && mCurrentState === TestLocalState.TEST_RUNNING) endTest(
            AbortionReason.runtime_compliance
        )
    }

    abstract fun lightError(warningIcon: WarningIcon)

    /**
     * Callable in any state. It moves straight to TEST_FINISH, so a later endTest or
     * forceEndSession does nothing.
     */
    fun cancelCalibration(
        abortionReason:
        AbortionReason = AbortionReason.calibration_aborted
    ) {
        mCurrentState = TestLocalState.TEST_FINISH
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
            LogRecord(
                LogLevel.INFO,
                LogRecordType.TEST_ABORTED,
                "Calibration aborted",
                "{\"reason\": ${abortionReason.name}}"
            )
        )
        releaseTest()
        mSessionWarningsManager.stopCountingBadFrames()
        mSessionProtocol.clear()
        addLightTrackingLog()
        // The light result feeds only the final metadata here; unlike endTest, no "lux" entry is
        // added to mActiveTest.
        val result = mLightSensor.stop(context)
        mAnalyticsController?.trackCalibrationFailure()
        // The failure reason stored is the enum name, such as "user_aborted", not the mapped
        // strings endTest uses.
        updateTestInfoUponEnd(TestStatus.CALIBRATION_ABORTED, abortionReason.name)
        // This is the only place the status becomes CALIBRATION_ABORTED, so
        // shouldBeRemotelyAnalyzed returns false afterwards.
        addFinalMetaData(TestStatus.CALIBRATION_ABORTED, abortionReason, result)
        // Only an OS interruption shows the interrupted-test screen; user and default aborts just
        // notify the listener.
        if (abortionReason == AbortionReason.os_aborted) {
            fireEvent(EventType.SHOW_INTERRUPTED_TEST_RESULT_SCREEN)
        }
        // Called last, after the map and the metadata are complete.
        mCallBackListener.calibrationAborted(mActiveTest)
    }

    abstract fun releaseTest()
    abstract fun onAnalysisResponse(response: SharedAnalysisResponse): LinkedHashMap<String, Any>
    abstract fun addLightTrackingLog()
    abstract fun addFailedTestResult(failureReason: String): LinkedHashMap<String, Any>
    abstract fun isShowingWarningsAllowed(): Boolean
    abstract fun badTestReasonEvent(reason: String): EventType

    /**
     * In TEST_FINISH the call does nothing.
     */
    override fun forceEndSession() {
        if (mCurrentState === TestLocalState.IN_CALIBRATION) cancelCalibration(
            AbortionReason.user_aborted
        ) else if (mCurrentState === TestLocalState.TEST_RUNNING) endTest(AbortionReason.user_aborted)
    }

    /**
     * A running test is always ended. A calibration in progress is cancelled only when CommonUtils
     * reports iOS; on other platforms it continues.
     */
    fun appResignActive() {
        if (mCurrentState === TestLocalState.TEST_RUNNING) {
            endTest(AbortionReason.os_aborted)
            return
        }
        if (!CommonUtils().isIos()) return
        if (mCurrentState === TestLocalState.IN_CALIBRATION) cancelCalibration(AbortionReason.os_aborted)
    }

    /*
       A null reason means the test ran to its end (TEST_COMPLETED);
       any reason marks the test as TEST_ABORTED.
    */
    fun endTest(reason: AbortionReason? = null) {
        // Only a running test can end, so a repeated call returns early and testEnded is delivered
        // once per started test.
        if (mCurrentState !== TestLocalState.TEST_RUNNING) return
        mCurrentState = TestLocalState.TEST_FINISH
        val abortionReason: String
        mCurrentTestStatus = if (reason == null) {
            TestStatus.TEST_COMPLETED
        } else TestStatus.TEST_ABORTED
        stopTest()
        mSessionWarningsManager.stopCountingBadFrames()
        // The reason is mapped to a report string, such as runtime_compliance to
        // "RuntimeCompliance". A null reason and any unlisted reason, such as calibration_aborted,
        // both become "None", which is also stored as the failure reason of a completed test.
        abortionReason = when (reason) {
            AbortionReason.user_aborted -> {
                "TerminatedByUser"
            }

            AbortionReason.os_aborted -> {
                "AppMovedToTheBackground"
            }

            AbortionReason.runtime_compliance -> {
                "RuntimeCompliance"
            }

            else -> {
                "None"
            }
        }
        val result = mLightSensor.stop(context)
        mActiveTest["lux"] = generateLumenString(result)
        val logStatus =
            if (reason == null) TestStatus.TEST_COMPLETED else TestStatus.TEST_ABORTED
        val s = Logger()
        s.log("TestController endTest status: $logStatus, reason: $abortionReason")
        updateTestInfoUponEnd(logStatus, abortionReason)
        addFinalMetaData(logStatus, reason, result)
        mCallBackListener.testEnded(mActiveTest, reason, getTestType())
    }

    /**
     * Only TEST_COMPLETED counts as "success"; TEST_ABORTED and CALIBRATION_ABORTED both record
     * "failure".
     */
    private fun updateTestInfoUponEnd(testStatus: TestStatus, failureReason: String?) {
        mActiveTest["completion_status"] =
            if (testStatus === TestStatus.TEST_COMPLETED) "success" else "failure"
        mActiveTest["completion_failure_reason"] = failureReason
        mActiveTest["type"] = getTestType().name.lowercase(Locale.ROOT)
        mActiveTest["camera_direction"] = getCameraDirectionSTR()
        mActiveTest["bad_frames_percentage"] = mSessionWarningsManager.getBadFramesPercentage()
        mActiveTest["test_duration"] = mTestTimerTicks
        // The Float duration is truncated, so 15.9 seconds is stored as 15.
        mActiveTest["calibration_duration_in_seconds"] = calibrationDuration().toInt()
        mActiveTest["camera_color_type"] = "RGB"
        mActiveTest["camera_source"] = "phone"
        mActiveTest["camera_size_width"] = mVideoWidth
        mActiveTest["camera_size_height"] = mVideoHeight
        mActiveTest["video_uploaded"] = "yes"
        mSessionWarningsManager.logFramesData()
    }

    /**
     * Measures from construction to test start, for example (25,500 − 10,000) / 1000 = 15.5
     * seconds. If the test never started, the current time is used instead, so an aborted
     * calibration measures up to the moment of abort.
     */
    private fun calibrationDuration(): Float {
        val milliseconds: Float =
            ((mTestStartedAt ?: CommonUtils().epochMillis) - mCalibrationStartedAt).toFloat()
        return milliseconds / 1000
    }

    abstract fun stopTest()
    abstract fun testLightCondition()
    /**
     * Joins the sensor value and its location guess with ", ", for example "120.0, " followed by
     * the guess.
     */
    private fun generateLumenString(lightingResult: LightingResult): String {
        return lightingResult.value.toString() + ", " + lightingResult.locationGuess
    }

    override fun getCurrentTestId(): String {
        return mTestId
    }

    override fun getTestStatus(): String? {
        return mCurrentTestStatus?.name
    }

    /**
     * The abortion reason is written only when non-null, so a completed test leaves any earlier
     * metadata value in place.
     */
    private fun addFinalMetaData(
        testStatus: TestStatus,
        abortionReason: AbortionReason?,
        lightResult: LightingResult
    ) {
        mCurrentTestStatus = testStatus
        if (abortionReason != null) mCurrentTestMetadata.abortionReason = abortionReason.name
        mCurrentTestMetadata.meanLuxDuringTest = lightResult.value
        mCurrentTestMetadata.calibrationDurationSec = calibrationDuration()
        mCurrentTestMetadata.runtimeComplianceLog = mSessionWarningsManager.getCurrentRuntimeComplianceLog()
        mCurrentTestMetadata.testDurationInSec = mTestTimerTicks.toFloat()
    }

    /**
     * With no callback supplied, events are silently dropped.
     */
    fun fireEvent(event: EventType, extra: Any? = null) {
        eventsCallback?.invoke(event, extra)
    }

    /**
     * Supplied by the subclass; the four raw-data methods below forward to it unchanged.
     */
    abstract var rawDataManager: RawDataManager

    fun getRawDataCollectionType(): RawDataCollectionType {
        // CLINICAL when the protocol flag is set, otherwise TRAINING.
        return if (mProtocol.clinicalRawDataEnable) RawDataCollectionType.CLINICAL else RawDataCollectionType.TRAINING
    }

    override fun getCurrentFrameCaptureOptions(frameId: Int): CaptureOptions {
        return rawDataManager.getCurrentFrameCaptureOptions(frameId)
    }

    override fun onFrameDataReceived(frameData: ProcessedFrameData) {
        rawDataManager.onFrameDataReceived(frameData)
    }

    override fun setLatestAnimationPoint(latestAnimationPoint: Pair<Double, Double>) {
        rawDataManager.setLatestAnimationPoint(latestAnimationPoint)
    }

    override fun flashOnEventReceived() {
        rawDataManager.flashOnEventReceived()
    }

}

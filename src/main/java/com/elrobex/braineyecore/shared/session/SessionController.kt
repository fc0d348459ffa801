/*
 * Runs one test session: startSession builds a TestManagerImpl and sets up the session logger, and
 * the server callbacks that follow (session creation, test creation, analysis, complete-and-score)
 * and UI interactions move the session forward until endSession uploads the log and asks the
 * server to complete it. Every outgoing signal goes through fireEvent, which writes it to the
 * session log and then passes it to the host callback as an ElroBexEvent. Events raised by the
 * test manager come back through eventsHandler and follow the same path. Nothing else works until
 * startSession has run. endSession does nothing until onStartSessionResponse has stored a session
 * ID. The mEndSessionInProgress flag stays set until a completion response or a score-screen
 * button clears it.
 */
package com.elrobex.braineyecore.shared.session

import android.app.Activity
import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.common.Logger
import com.elrobex.braineyecore.shared.common.PLRConditionsCheck
import com.elrobex.braineyecore.shared.data.FilesWriter
import com.elrobex.braineyecore.shared.data.FramesTracker
import com.elrobex.braineyecore.shared.data.LoggerFileWriter
import com.elrobex.braineyecore.shared.data.PreferenceManager
import com.elrobex.braineyecore.shared.data.SessionInfo
import com.elrobex.braineyecore.shared.data.SessionInfo.SessionInfoSectionID
import com.elrobex.braineyecore.shared.data.SessionProtocolCSV
import com.elrobex.braineyecore.shared.models.ElroBexEvent
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.SessionCredentials
import com.elrobex.braineyecore.shared.models.TestMetadata
import com.elrobex.braineyecore.shared.models.enums.AnalyticsEvent
import com.elrobex.braineyecore.shared.models.enums.CameraDirection
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import com.elrobex.braineyecore.shared.models.enums.EventType
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.UserInteraction
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.elrobex.braineyecore.shared.models.tests.PLRTest
import com.elrobex.braineyecore.shared.models.tests.TestResult
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.elrobex.braineyecore.shared.sensors.LightSensor
import com.elrobex.braineyecore.shared.session.rawdata.IRawDataCollectionHelper
import java.util.Locale

/**
 * Implements IRawDataCollectionHelper by passing each frame callback to the current TestManager.
 * When there is no manager, the callback is dropped or a neutral default is returned.
 */
class SessionController(
    val context: Activity,
    private val mFramesTracker : FramesTracker,
    private val mSessionWarningsManager: WarningsManager,
    private val mSessionProtocol: SessionProtocolCSV,
    private val mFilesWriter: FilesWriter,
    private val mSessionInfo: SessionInfo,
    private val mTimeOutWatcher: TimeOutWatcher,
    private val mLightSensor: LightSensor,
    private val plrConditionCheck: PLRConditionsCheck,
    private val mPreferenceManager: PreferenceManager,
    private val mLoggerFileWriter: LoggerFileWriter,
) : IRawDataCollectionHelper {
    /**
     * Set by each startSession. While it is null, fireEvent only writes to the log.
     */
    private var eventsCallback: ((ElroBexEvent) -> Unit)? = null
    /**
     * Stays null until a successful onStartSessionResponse. While it is null or empty, endSession
     * returns early and getCurrentSessionId returns an empty string.
     */
    private var mSessionID: String? = null
    /**
     * Replaced on every startSession. Each delegating getter below falls back to a default such as
     * false, null or TestType.SMP while this is null.
     */
    private var mTestManager: TestManager? = null
    private var mSessionCredentials: SessionCredentials? = null
    /**
     * While false, a successful start-session response shows the pre-test screen when the
     * protocol's showPreTest is set.
     */
    private var mHasShownFirstPreTestScreen = false
    /**
     * Set when the user ends the session or presses Done without score display. When set,
     * onCompleteAndScoreResponse terminates the session instead of showing the results screen.
     * startSession resets it.
     */
    private var mUserClickedEndSession = false
    /**
     * Stops endSession from running twice. It is cleared only on termination, on a completion
     * response, or when a score-screen button is pressed.
     */
    private var mEndSessionInProgress = false
    private var mProtocol: ElroBexProtocol? = null
    private var mSessionInfoFileUploadedFromMelsaTorScore = false
    /**
     * Both fields are filled from the complete-and-score response's report location, and only when
     * the results screen is shown.
     */
    private var mReportPrefix: String? = null
    private var mReportBucket: String? = null
    private var mAnalyticsController : AnalyticsController? = null
    /**
     * Set to a timestamp when the session is created successfully, and cleared at the end of
     * endSession.
     */
    var sessionStartTime: String? = null

    /**
     * Portrait defaults that setVideoDimensions replaces.
     */
    private var mVideoWidth: Int = 1080
    private var mVideoHeight: Int = 1920

    /**
     * Given to TestManagerImpl so that events raised inside tests get the same logging and host
     * callback as this controller's own events.
     */
    private val eventsHandler: (EventType: EventType, Any?) -> Unit = { event, any ->
        fireEvent(event, any)
    }

    /**
     * PLR is also the key that hasCompletedSecondPLR looks up in the results map.
     */
    companion object {
        const val SMP2 = "SMP2"
        const val PLR = "PLR"
    }

    fun getReportPrefix(): String? {
        return mReportPrefix
    }

    fun getReportBucket(): String? {
        return mReportBucket
    }

    /**
     * Starts a new session and asks the host to create it on the server. The answer arrives in
     * onStartSessionResponse. The order matters: the logger is published before the first log
     * record, and the new manager exists before getCurrentTestType is read for the landmark-model
     * event.
     */
    fun startSession(
        protocol: ElroBexProtocol,
        sessionCredentials: SessionCredentials,
        eventsCallback: (event: ElroBexEvent) -> Unit,
    ) {
        // This check uses the manager from the previous session, so a call made during its
        // calibration or a running test is ignored.
        if (isCalibrationInProgress() || isTestStarted())
            return

        // Closes the previous session's log before reuse. Clearing the ID keeps endSession a no-op
        // until the server returns a new one.
        mLoggerFileWriter.close()
        mUserClickedEndSession = false
        mSessionID = null
        this.eventsCallback = eventsCallback
        this.mProtocol = protocol
        this.mSessionCredentials = sessionCredentials

        // A new analytics collector per session, shared with the test manager so both record into
        // the same data that getAnalyticsData serialises.
        mAnalyticsController = AnalyticsController()

        mTestManager =
            TestManagerImpl(
                context,
                protocol,
                sessionCredentials,
                mSessionWarningsManager,
                mSessionProtocol,
                mLoggerFileWriter,
                mFilesWriter,
                mSessionInfo,
                mLightSensor,
                plrConditionCheck,
                mPreferenceManager,
                eventsHandler,
                mTimeOutWatcher,
                mAnalyticsController,
                mFramesTracker,
            )

        // Published globally so the response handlers, which log through DependenciesContainer,
        // write into this session's log. endSession sets it back to null.
        DependenciesContainer.sessionLoggerFileWriter = mLoggerFileWriter
        DependenciesContainer.logger = Logger()

        mLoggerFileWriter.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.SESSION_START))

        // Copy landmark model to native folder.
        fireEvent(EventType.COPY_LANDMARK_MODEL_TO_NATIVE_FOLDER, getCurrentTestType().ordinal)
        // The ordinal of the current test type goes with the preceding landmark-model event, so
        // the host knows which test's model to copy.
        mAnalyticsController?.trackStartSession()

        // The host performs the API call and reports back through onStartSessionResponse.
        fireEvent(EventType.CALL_START_SESSION_API)

        // Writes the protocol's raw-data, video and double-flash settings into the log right after
        // SESSION_START.
        addClinicalRawDataLog()
        addVideoRecordingOffLog()
        addDoubleFlashFlagStateLog()
    }

    private fun addClinicalRawDataLog() {
        mProtocol?.let {
            mLoggerFileWriter.logTestEvent(
                LogRecord(
                    LogLevel.INFO,
                    LogRecordType.RAW_DATA,
                    "Full clinical raw data collection flag is set to ${it.clinicalRawDataEnable}",
                ),
            )
        }
    }

    /**
     * Writes one identical line for each PLR test that has double flash enabled. For example, two
     * such tests give two lines. Nothing is written when there is no protocol.
     */
    private fun addDoubleFlashFlagStateLog() {
        mProtocol?.tests?.filterIsInstance<PLRTest>()
            ?.filter{it.doubleFlashEnabled}?.forEach {
            mLoggerFileWriter.logTestEvent(
                LogRecord(
                    LogLevel.INFO,
                    LogRecordType.GENERAL_MESSAGE,
                    "PLR double flash is activated.",
                ),
            )
        }
    }

    /**
     * Writes only when clinical raw data collection is on, the same condition under which
     * isGenerateVideoEnable returns false.
     */
    private fun addVideoRecordingOffLog() {
        mProtocol?.let {
            if (it.clinicalRawDataEnable) {
                mLoggerFileWriter.logTestEvent(
                    LogRecord(
                        LogLevel.INFO,
                        LogRecordType.VIDEO,
                        "video recording is off due to clinical raw data collection",
                    ),
                )
            }
        }
    }

    /**
     * Every interaction is first logged by name and then handled. Interactions not listed here go
     * to the TestManager.
     */
    fun onUserInteraction(userInteraction: UserInteraction) {
        mLoggerFileWriter.logTestEvent(
            LogRecord(
                LogLevel.INFO,
                LogRecordType.USER_INTERACTION,
                userInteraction.name,
            ),
        )

        when (userInteraction) {
            UserInteraction.ExitingSMPScreen -> {
                // Nothing to do.
            }

            // Marks the session as ended by the user, forces the current test to end, and then
            // ends the session with a progress indicator.
            UserInteraction.EndSessionClicked -> {
                mUserClickedEndSession = true
                mAnalyticsController?.trackEndSession()

                mTestManager?.let {
                    it.getCurrentTestController()?.forceEndSession()
                }

                endSession()
            }

            // Ends the session without a progress indicator. If endSession already ran, only
            // CLOSE_CAMERA is fired.
            UserInteraction.ScoreScreenIsPresented -> {
                mSessionInfoFileUploadedFromMelsaTorScore = true

                endSession(false)
            }

            // Both score-screen buttons clear the in-progress flag so that a later session can end
            // again. They differ only in whether the host starts a new session.
            UserInteraction.CompleteSessionIsClickedOnMelsaTorScore -> {
                mEndSessionInProgress = false
                fireEvent(EventType.TERMINATE_SESSION)
            }

            // When score display is on, the user-ended flag is not set, so the completion response
            // can open the results screen. Otherwise the flag forces TERMINATE_SESSION once the
            // response arrives.
            UserInteraction.DoneButtonIsClicked -> {
                if (mProtocol?.displayScore == true) {
                    endSession(true)
                    mAnalyticsController?.trackEndSession()
                } else {
                    mUserClickedEndSession = true
                    endSession()
                }
            }

            UserInteraction.RepeatSessionIsClickedOnMelsaTorScore -> {
                mEndSessionInProgress = false
                fireEvent(EventType.TERMINATE_AND_START_A_NEW_SESSION)
            }

            // Returns to the pre-test screen of the current test type.
            UserInteraction.CancelDeviceNotSupported -> {
                fireEvent(EventType.SHOW_PRE_TEST_SCREEN, getCurrentTestType().ordinal)
            }

            UserInteraction.TestScreenLoaded -> {
                mTestManager?.onTestScreenLoaded()
            }

            else -> mTestManager?.onUserInteraction(userInteraction)
        }
    }

    /**
     * Only the success flag and the failure reason go on to the TestManager.
     */
    fun onCompletionOfS3Upload(
        areAllFilesUploadedSuccessfully: Boolean,
        originalFolderPath: String,
        failedReason: S3UploadFailedReason?,
    ) {
        mTestManager?.onCompletionOfS3Upload(
            areAllFilesUploadedSuccessfully,
            failedReason,
        )
    }

    /**
     * Fires CLOSE_CAMERA even when the guard returns. Otherwise it writes the session flags and a
     * summary, closes and uploads the log, marks the session complete, clears the CSV protocol,
     * and asks the host to call the complete API. The answer comes back in
     * onCompleteAndScoreResponse.
     */
    private fun endSession(showProgressIndicator: Boolean = true) {
        fireEvent(EventType.CLOSE_CAMERA)
        // For example, a second EndSessionClicked, or ScoreScreenIsPresented after Done, stops
        // here.
        if (mEndSessionInProgress || mSessionID.isNullOrEmpty())
            return

        // Set before any work so that a call made during these steps is rejected by the guard.
        mEndSessionInProgress = true

        if (showProgressIndicator) {
            fireEvent(EventType.SHOW_PROGRESS_INDICATOR)
        }

        // Add session flags
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SESSION_SECTION,
            "is_session_normal",
            if (isSessionScoreIsNormal()) "yes" else "no",
        )

        // Generate summary
        mTestManager?.getTestsResults()?.values?.forEach {
            // Only results that are both completed and marked good go into the final-tests
            // summary.
            if (it is TestResult) {
                if (it.isCompleted && it.isGoodTest) {
                    mSessionInfo.addFinalTestPresented(it.testType, it.testID, it.isInNormalRange)
                }
            }
        }

        // Upload session log
        mLoggerFileWriter.close()
        fireEvent(EventType.UPLOAD_SESSION_LOG, args1 = mLoggerFileWriter.mRootFolder)
        DependenciesContainer.sessionLoggerFileWriter = null


        // Runs after the summary and flags are added, so the completed session info includes them.
        mSessionInfo.markSessionAsCompleted()

        // Clear all the CSV content
        mSessionProtocol.clear()
        // Cleared with the rest of the session state, before the completion request is sent.
        sessionStartTime = null
        fireEvent(EventType.CALL_COMPLETE_SESSION_API)
    }

    /**
     * Returns false when there is no manager. An empty results map passes, because nothing fails
     * the check. For example, an SMP result in range and a PLR result out of range give false.
     */
    private fun isSessionScoreIsNormal(): Boolean {
        val testManager = mTestManager ?: return false

        // Every result must be a test result in the normal range.
        for (r in testManager.getTestsResults().values) {
            if (r !is TestResult || !r.isInNormalRange) {
                return false
            }
        }
        return true
    }

    /**
     * Called from onStartSessionResponse after the server accepts the session. It clears the
     * session info first, so values from a previous session do not carry over.
     */
    fun setStartSessionInfoFields(
        sessionStartTime: String,
        sessionCredentials: SessionCredentials,
        protocol: ElroBexProtocol,
    ) {
        // The activity context is used only to look up the app name.
        val analysisTools = context
        val utils = CommonUtils()

        mSessionInfo.clearSession()

        // [Session section]
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SESSION_SECTION,
            "user_id",
            sessionCredentials.userName,
        )
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SESSION_SECTION,
            "operator",
            sessionCredentials.sessionOperator,
        )
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SUBJECT_SECTION,
            "name",
            sessionCredentials.userName,
        )
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SUBJECT_SECTION,
            "id",
            sessionCredentials.subjectID,
        )
        // Set to yes only for the BRAIN_HEALTH category.
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SESSION_SECTION,
            "baseline",
            if (protocol.sessionCategory == SessionCategory.BRAIN_HEALTH) "yes" else "no",
        )
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SESSION_SECTION,
            "session_category",
            protocol.sessionCategory.mapToAnalysisToolsString(),
        )
        // [Device section]
        mSessionInfo.createNewSessionId(sessionStartTime, sessionCredentials.userName)

        // Device and version fields come from CommonUtils and are written after the session ID has
        // been created from the start time and user name.
        val deviceInfo = utils.getDeviceInfo()
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SOFTWARE_SECTION,
            "core_version",
            deviceInfo.coreVersion,
        )
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SOFTWARE_SECTION,
            "model_version",
            deviceInfo.modelVersion,
        )
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.DEVICE_SECTION,
            "device_model",
            deviceInfo.deviceModel,
        )
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.DEVICE_SECTION,
            "device_brand",
            deviceInfo.deviceBrand,
        )
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.DEVICE_SECTION,
            "device_manufactures",
            deviceInfo.manufacturer,
        )
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.DEVICE_SECTION,
            "os_version",
            deviceInfo.mOSVersion,
        )
        // The app version comes from the protocol, not from the device info.
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.APP_SECTION,
            "app_version",
            protocol.appVersion,
        )

        // App section
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.APP_SECTION,
            "app_name",
            utils.getAppName(analysisTools),
        )

        // Subject Attributes section
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SUBJECT_ATTRIBUTES_SECTION,
            "subject_gender",
            protocol.subjectGender?.name?.lowercase(Locale.ROOT) ?: "unknown",
        )
        // Age is the current year minus the birth year. A missing birth year counts as the current
        // year plus one, so it is stored as Y minus (Y + 1), which is -1.
        mSessionInfo.addKeyValue(
            SessionInfoSectionID.SUBJECT_ATTRIBUTES_SECTION,
            "subject_age",
            utils.getCurrentYear() - (protocol.subjectYearOfBirth ?: (utils.getCurrentYear() + 1)),
        )

    }

    /**
     * Falls back to TestType.SMP when there is no manager.
     */
    fun getCurrentTestType() = mTestManager?.getCurrentTestType() ?: TestType.SMP

    /**
     * Returns true only when the results map has an entry under the key PLR. It returns false for
     * an empty map or when there is no manager.
     */
    fun hasCompletedSecondPLR(): Boolean {
        return mTestManager?.getTestsResults()?.let { resultMap ->
            if (resultMap.isNotEmpty()) {
                resultMap.containsKey(PLR)
            } else {
                false
            }
        } ?: false
    }

    /**
     * Counts any completed TestResult, whether or not it was marked good.
     */
    fun isAtLeastOneTestSuccessful(): Boolean {
        mTestManager?.let {
            for (r in it.getTestsResults().values) {
                if (r is TestResult && r.isCompleted)
                    return true
            }
        }
        return false
    }


    /**
     * A null response is only logged and is not passed to the TestManager.
     */
    fun onAnalysisResponse(response: SharedAnalysisResponse?) {
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(LogRecord(
            LogLevel.INFO,
            LogRecordType.NETWORK,
            "AnalysisResponse return in success: ${response != null}"))

        if (response != null) {
            mTestManager?.onAnalysisResponse(response)
        }
    }

    /**
     * Hides the progress indicator, then terminates if the response is null, if the user ended the
     * session, or if displayScore is false. Because of the safe call, a missing protocol leads to
     * the results screen.
     */
    fun onCompleteAndScoreResponse(response: CompleteAndScoreResponse?) {
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(LogRecord(
            LogLevel.INFO,
            LogRecordType.NETWORK,
            "AnalysisResponse return in success: ${response != null}"))

        fireEvent(EventType.HIDE_PROGRESS_INDICATOR)

        if (response == null || mUserClickedEndSession || mProtocol?.displayScore == false) {
            mEndSessionInProgress = false
            fireEvent(EventType.TERMINATE_SESSION)
        } else {
            // Stored for getReportPrefix and getReportBucket. They stay null when the response has
            // no report location.
            mReportPrefix = response.reportLocation?.s3_prefix
            mReportBucket = response.reportLocation?.s3_bucket
            fireEvent(EventType.SHOW_SESSION_RESULTS_SCREEN, response)
        }
    }

    fun setAllowCountDownFlag(isCountDownAllowed: Boolean) {
        mTestManager?.getCurrentTestController()?.setAllowCountDownFlag(isCountDownAllowed)
    }

    fun setVideoDimensions(width: Int, height: Int) {
        mVideoWidth = width
        mVideoHeight = height
    }

    fun isUserSawCalibrationScreenAtLeastOnce() = mTestManager?.isUserSawCalibrationScreenAtLeastOnce() ?: false

    /**
     * A failure is only logged. The session ID then stays null, so later endSession calls do
     * nothing except close the camera.
     */
    fun onStartSessionResponse(isSuccess: Boolean, sessionID: String) {
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(LogRecord(
            LogLevel.INFO,
            LogRecordType.NETWORK,
            "Create session Response return in success: $isSuccess",
            """{"sessionID":$sessionID}"""))

        if (!isSuccess)
            return

        // A local timestamp in year-month-day_hour-minute-second form. It is also used as the
        // start time for the session info ID.
        sessionStartTime = CommonUtils().getCurrentTimestampString("yyyy-MM-dd_HH-mm-ss")

        // The session ID is stored only when a protocol is set.
        mProtocol?.let {
            mSessionID = sessionID
            if (it.showPreTest && !mHasShownFirstPreTestScreen) {
                // Uses the type of the protocol's first test as the pre-test screen argument.
                fireEvent(EventType.SHOW_PRE_TEST_SCREEN, it.tests[0].type.ordinal)
            }
            mSessionCredentials?.let { creds ->
                setStartSessionInfoFields(sessionStartTime!!, creds, it)
            }
        }
    }

    /**
     * A failed test creation is only logged, and the TestManager is not told.
     */
    fun onCreateTestResponse(isSuccess: Boolean, testId: String, testS3MetaData: TestS3MetaData) {
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(LogRecord(
            LogLevel.INFO,
            LogRecordType.NETWORK,
            "Create test Response return in success: $isSuccess",
            """{"testId":$testId}"""))

        if (!isSuccess)
            return

        mTestManager?.onCreateTestResponse(testId, testS3MetaData)
    }

    fun logStartVideoRecord() {
        mTestManager?.getCurrentTestController()?.logStartVideoRecord()
    }

    fun logCameraZoom(zoom: Int) {
        mTestManager?.getCurrentTestController()?.logCameraZoom(zoom)
    }

    fun getCurrentSessionId(): String = mSessionID ?: ""

    fun getSessionType(): String = mSessionInfo.getSessionType()

    fun getCurrentTestId(): String? = mTestManager?.getCurrentTestController()?.getCurrentTestId()

    fun getTestS3MetaData(): TestS3MetaData? = mTestManager?.getCurrentTestController()?.getS3MetaData()

    fun getTestStatus(): String? = mTestManager?.getCurrentTestController()?.getTestStatus()

    fun getTestMetadata(): TestMetadata? = mTestManager?.getCurrentTestController()?.getCurrentTestMetaData()

    fun getAnalyticsData(): String? = mAnalyticsController?.toJSON()

    fun trackEvent(eventName: AnalyticsEvent) {
        mAnalyticsController?.trackEvent(eventName)
    }

    /**
     * Logs every event with its argument before invoking the callback. Events fired before any
     * startSession are therefore logged but reach no host.
     */
    private fun fireEvent(event: EventType, args1: Any? = null) {
        mLoggerFileWriter.logTestEvent(
            LogRecord(
                LogLevel.INFO,
                LogRecordType.FIRE_EVENT,
                event.name,
                args1,
            ),
        )
        eventsCallback?.invoke(ElroBexEvent(event, args1))
    }

    /**
     * The instruction flag is kept per user under a key such as smp_ followed by the user name. It
     * returns true when there are no credentials.
     */
    fun isUserSawSMPInstructions() = mSessionCredentials?.let {
        mPreferenceManager.userSawInstruction("smp_${it.userName}")
    } ?: true

    fun isUserSawPLRInstructions() = mSessionCredentials?.let {
        mPreferenceManager.userSawInstruction("plr_${it.userName}")
    } ?: true

    fun getAppVersion() = mProtocol?.appVersion ?: ""

    /**
     * Both return false when there is no manager. startSession uses them to reject a restart.
     */
    fun isTestStarted() = mTestManager?.isTestStarted() ?: false
    private fun isCalibrationInProgress() = mTestManager?.isCalibrationInProgress() ?: false

    fun getNextTestType() = mTestManager?.getNextTestType()
    /**
     * Returns true only when a manager exists and it records that the user pressed next or skip.
     */
    fun hasNextOrSkipTestPressed(): Boolean = mTestManager?.mUserPressedNextTestOnce == true

    fun getCurrentTestCameraDirection() : CameraDirection? = mTestManager?.getCurrentTestController()?.getCurrentCameraDirection()

    /**
     * Video is generated unless clinical raw data collection is on. It defaults to true when there
     * is no protocol.
     */
    fun isGenerateVideoEnable() = mProtocol?.let { !it.clinicalRawDataEnable } ?: true


    override fun setLatestAnimationPoint(latestAnimationPoint: Pair<Double, Double>) {
        mTestManager?.setLatestAnimationPoint(latestAnimationPoint)
    }

    /**
     * Returns CaptureOptions.NONE when no manager exists, so frames are captured with no options.
     */
    override fun getCurrentFrameCaptureOptions(frameId: Int): CaptureOptions {
        return mTestManager?.getCurrentFrameCaptureOptions(frameId) ?: CaptureOptions.NONE
    }

    override fun onFrameDataReceived(frameData: ProcessedFrameData) {
        mTestManager?.onFrameDataReceived(frameData)
    }

    override fun flashOnEventReceived() {
        mTestManager?.flashOnEventReceived()
    }

}

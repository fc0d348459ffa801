/*
 * Runs the tests of one session in protocol order. For the current protocol entry it builds a PLR
 * or SMP controller, passes user interactions, frames and analysis replies to it, and turns its
 * callbacks into events sent through eventsCallback. Each test goes from the create-test response
 * to calibration and capture, then to testEnded, which waits for the frames tracker's
 * onAllDataArrived before endProcessing writes the files and hands the folder to upload or demo
 * analysis. After a successful upload, analysis is requested under a timeout watcher, and its
 * answer picks the next screen while results collect in mTestsResults. mCurrentTestIndex moves
 * forward only on NextTestClicked, and every protocol lookup casts the entry at that index.
 */
package com.elrobex.braineyecore.shared.session

import android.app.Activity

import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.common.Logger
import com.elrobex.braineyecore.shared.common.OnTick
import com.elrobex.braineyecore.shared.common.PLRConditionsCheck
import com.elrobex.braineyecore.shared.common.Timer
import com.elrobex.braineyecore.shared.data.FilesWriter
import com.elrobex.braineyecore.shared.data.FramesTracker
import com.elrobex.braineyecore.shared.data.LoggerFileWriter
import com.elrobex.braineyecore.shared.data.PreferenceManager
import com.elrobex.braineyecore.shared.data.SessionInfo
import com.elrobex.braineyecore.shared.data.SessionProtocolCSV
import com.elrobex.braineyecore.shared.data.TestManifest
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.LightingResult
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.SessionCredentials
import com.elrobex.braineyecore.shared.models.enums.AbortionReason
import com.elrobex.braineyecore.shared.models.enums.AnalyticsEvent
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import com.elrobex.braineyecore.shared.models.enums.EventType
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import com.elrobex.braineyecore.shared.models.enums.TestLocalState
import com.elrobex.braineyecore.shared.models.enums.TestStatus
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.UserInteraction
import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.elrobex.braineyecore.shared.models.tests.ElroBexTest
import com.elrobex.braineyecore.shared.models.tests.PLRTest
import com.elrobex.braineyecore.shared.models.tests.SMPTest
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.elrobex.braineyecore.shared.sensors.LightSensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as TestManager for callers and as TestController.CallBackListener for the active
 * controller, and both roles share the fields below. Coroutines started in endProcessing also
 * write mTestFolderThatUploadingToS3 and call back into this object from Dispatchers.Default.
 */
class TestManagerImpl(
    private val context: Activity,
    private val mProtocol: ElroBexProtocol,
    private val mSessionCredentials: SessionCredentials,
    private val mSessionWarningsManager: WarningsManager,
    private val mSessionProtocol: SessionProtocolCSV,
    private val mLoggerFileWriter: LoggerFileWriter,
    private val mFilesWriter: FilesWriter,
    private val mSessionInfo: SessionInfo,
    private val mLightSensor: LightSensor,
    private val plrConditionCheck: PLRConditionsCheck,
    private val mPreferenceManager: PreferenceManager,
    private val eventsCallback: ((EventType, Any?) -> Unit)?,
    private val mTimeOutWatcher: TimeOutWatcher,
    private val mAnalyticsController: AnalyticsController?,
    private val mFramesTracker: FramesTracker
) : TestManager, TestController.CallBackListener {

    /**
     * Replaced on each create-test response and null until the first one, so the calls below that
     * go to it do nothing or return a default until then.
     */
    private var mCurrentActiveTest: TestController? = null
    /**
     * Index into mProtocol.tests. It starts at the first entry, is incremented only on
     * NextTestClicked and is never reset here, so a repeated test reuses the same entry.
     */
    private var mCurrentTestIndex = 0
    /**
     * Started when an upload begins while online and cancelled on a restart or when upload
     * completion arrives. If it runs out first, the user gets the connectivity retry dialog.
     */
    private var mS3TimeoutTimer: Timer? = null
    /**
     * Local test folder handed to upload by the latest endProcessing. getTestFolderS3Path returns
     * it for retries and for the analyze request.
     */
    private var mTestFolderThatUploadingToS3 : String?  = null
    override var mUserPressedNextTestOnce = false
    /**
     * Becomes true when the first calibration starts and stays true. It limits logger-file
     * creation in onCreateTestResponse to the first test.
     */
    private var mUserSawCalibrationScreen: Boolean = false
    /**
     * Must be set by a create-test response before endProcessing runs, because endProcessing reads
     * it to name the CSV and session-info files.
     */
    private lateinit var testId: String
    /**
     * Collects results from the controller maps. Insertion order is kept, and a later entry with
     * an existing key overwrites the value but keeps its place.
     */
    private var mTestsResults = LinkedHashMap<String, Any>()


    /**
     * Stores the upload prefix from the response, or an empty string when the metadata has none,
     * in the shared credentials before the controller is built, so the new controller gets the new
     * path.
     */
    override fun onCreateTestResponse(testId: String, testS3MetaData: TestS3MetaData) {
        val s3Path = testS3MetaData.test_data_upload?.s3_prefix ?: ""
        mSessionCredentials.s3Path = s3Path
        // The session's log file is created once, when the session's first test gives it its
        // path (createLoggerFile needs one with a folder in it); records logged before then are
        // kept and written into it.
        if (!mUserSawCalibrationScreen && s3Path.contains("/")) mLoggerFileWriter.createLoggerFile(mSessionCredentials)
        this.testId = testId
        initTestAndStartCalibration(testId, testS3MetaData)
    }

    /**
     * Builds a fresh controller for the protocol entry at mCurrentTestIndex and restarts frame
     * capture. The previous controller is only replaced; this method makes no other call to it.
     */
    fun initTestAndStartCalibration(
        testId: String,
        testS3MetaData: TestS3MetaData
    ) {
        mUserSawCalibrationScreen = true

        // The analyze timeout is cancelled, and any listener left by an earlier testEnded is
        // detached, before the frame map is cleared and capture starts again for this test.
        mTimeOutWatcher.cancel()
        mFramesTracker.unregisterListener()
        mFramesTracker.clearFrameMap()
        mFramesTracker.startCapture()
        when ((mProtocol.tests[mCurrentTestIndex] as ElroBexTest).type) {
            TestType.PLR -> {
                // PLR tests always run with lux warnings switched off.
                mSessionWarningsManager.showLuxWarnings = false
                mCurrentActiveTest = PLRTestController(
                    mContext = context,
                    mLightSensor = mLightSensor,
                    mLoggerFileWriter = mLoggerFileWriter,
                    eventsCallback = eventsCallback,
                    mSessionWarningsManager = mSessionWarningsManager,
                    callBackListener = this,
                    mProtocol = mProtocol,
                    mSessionProtocol = mSessionProtocol,
                    mSessionCredentials = mSessionCredentials,
                    mPreferenceManager = mPreferenceManager,
                    mPLRTest = (mProtocol.tests[mCurrentTestIndex] as PLRTest),
                    mAnalyticsController = mAnalyticsController,
                    plrConditionCheck = plrConditionCheck,
                    testId = testId,
                    testS3MetaData = testS3MetaData,
                    mFilesWriter = mFilesWriter
                )
            }

            TestType.SMP -> {
                // For SMP, demo mode forces lux warnings off; otherwise the protocol entry's
                // showLightWarnings flag decides.
                mSessionWarningsManager.showLuxWarnings = (
                    if (mProtocol.demoMode) false else (mProtocol.tests[mCurrentTestIndex] as SMPTest).showLightWarnings
                )
                mCurrentActiveTest =
                    SMPTestController(
                        mContext = context,
                        mLightSensor = mLightSensor,
                        mLoggerFileWriter = mLoggerFileWriter,
                        eventsCallback = eventsCallback,
                        mSessionWarningsManager = mSessionWarningsManager,
                        callBackListener = this,
                        mProtocol = mProtocol,
                        mSessionProtocol = mSessionProtocol,
                        mSessionCredentials = mSessionCredentials,
                        mPreferenceManager = mPreferenceManager,
                        mSMPTest = (mProtocol.tests[mCurrentTestIndex] as SMPTest),
                        mAnalyticsController = mAnalyticsController,
                        testId = testId,
                        testS3MetaData = testS3MetaData,
                        mFilesWriter = mFilesWriter
                    )
            }
        }
    }

    /**
     * Closing step shared by ended and aborted calibrations. The camera and core session are
     * stopped first. Then the session's average ambient light, as "value, locationGuess", and the
     * test info are added to session info before CALL_COMPLETE_TEST_API is fired.
     */
    fun callCompleteTestAPI(testInfo: HashMap<String, Any?>) {
        fireEvent(EventType.CLOSE_CAMERA)
        fireEvent(EventType.STOP_CORE_SESSION)
        val lightResults = mLightSensor.getTotalAverageLightResult()
        mSessionInfo.addKeyValue(
            SessionInfo.SessionInfoSectionID.SESSION_SECTION,
            "ambient_light",
            generateLumenString(lightResults)
        )
        // The unchecked cast only changes the map's declared value type; null values stay in the
        // map.
        @Suppress("UNCHECKED_CAST")
        mSessionInfo.addActiveTestToTestsList(testInfo as HashMap<String, Any>)
        fireEvent(EventType.CALL_COMPLETE_TEST_API)
    }

    /**
     * An aborted calibration only goes through the complete-test call. No frames listener is
     * registered on this path, so endProcessing and upload are not started from here.
     */
    override fun calibrationAborted(testInfo: HashMap<String, Any?>) {
        callCompleteTestAPI(testInfo)
    }

    /**
     * Called from the frames listener once all data has arrived. The outer coroutine writes the
     * test's files and clears the session protocol; the inner one handles success or abort and
     * then the upload.
     */
    fun endProcessing(profilingScopes: Set<String>, abortionReason: AbortionReason?, testType: TestType) {
        Logger().log("endProcessing")
        // Runs on Dispatchers.Default in a new CoroutineScope that nothing in this class keeps or
        // cancels.
        CoroutineScope(Dispatchers.Default).launch {
            DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                LogRecord(
                    level = LogLevel.INFO,
                    type = LogRecordType.TEST_ENDED_PROCESSING,
                    message = "Ended test processing",
                    extra = "{\"animation_frames_counter\":${mSessionProtocol.getAnimationFramesCounter()}}"
                )
            )

            mFilesWriter.writeLandmarksData(mFramesTracker.frameMap,profilingScopes)
            // Read into a local so that the nested coroutine and the upload use this folder even
            // if mFilesWriter.mTestFolder changes later.
            val localTestFolder = mFilesWriter.mTestFolder
            // The CSV string is built before mSessionProtocol.clear() runs below.
            val sessionProtocolCSVString = mSessionProtocol.toCSVString()
            mFilesWriter.writeProtocolSessionCSVFile(sessionProtocolCSVString, testId, testType)

            mFilesWriter.writeSessionInfoToTestFolder(sessionInfo = mSessionInfo, testId, testType)
            mSessionProtocol.clear()
            // Stored for getTestFolderS3Path, which the retry dialogs and the analyze request read
            // later.
            mTestFolderThatUploadingToS3 = localTestFolder

            CoroutineScope(Dispatchers.Default).launch {
                // A null abortionReason means success: the raw-data manifest is written. Otherwise
                // the folder's raw data is deleted. In both cases recording then ends and the
                // folder goes to checkConnectivityAndUploadFolder.
                if(abortionReason == null){
                    mCurrentActiveTest?.rawDataManager?.notifyTestCompletedSuccessfully()
                    createTestManifestFile()
                } else {
                    mCurrentActiveTest?.rawDataManager?.notifyTestAborted()
                    deleteRawData(localTestFolder)
                }
                mFilesWriter.endTestRecording(false)
                checkConnectivityAndUploadFolder(localTestFolder, abortionReason)
            }
        }
    }

    /**
     * Builds a manifest with subject and device info. A missing test id, gender or collection type
     * becomes an empty string, and a missing birth year becomes 0.
     */
    private fun createTestManifestFile() {
        val commonUtils = CommonUtils()
        val deviceInfo = commonUtils.getDeviceInfo()
        val testInfo = TestManifest.Info(
            subjectId = mSessionCredentials.subjectID,
            testId = mCurrentActiveTest?.mTestId ?: "",
            cellPhoneManufacturer = deviceInfo.manufacturer,
            cellPhoneModel = deviceInfo.deviceModel,
            subjectYearOfBirth = mProtocol.subjectYearOfBirth ?: 0,
            subjectGender = mProtocol.subjectGender?.name ?: "",
            rawDataCollectionType = (mCurrentActiveTest?.getRawDataCollectionType()?.name?.lowercase() ?: ""),
            subjectRegion = mSessionCredentials.subjectRegion
        )
        val tmpTestManifest = TestManifest(info = testInfo)
        if(mProtocol.clinicalRawDataEnable) {
            fireEvent(EventType.SHOW_PROGRESS_INDICATOR, mCurrentActiveTest?.getTestType()?.name)
        }
        val clinicalFiles = mFilesWriter.getClinicalRawFiles()
        // Clinical files come first: when any exist, training files are not checked. When neither
        // list has files, no manifest is saved.
        if(clinicalFiles.isNotEmpty()) {
            tmpTestManifest.files.addAll(clinicalFiles)
            mFilesWriter.saveClinicalRawManifest(tmpTestManifest)
            DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                LogRecord(
                    level = LogLevel.INFO,
                    type = LogRecordType.RAW_DATA,
                    message = "raw_data_manifest.xml file has been created",
                    extra = "{\"rawDataType\":clinical}"
                )
            )
            return
        }
        val trainingFiles = mFilesWriter.getTrainingRawFiles()
        if(trainingFiles.isNotEmpty()) {
            tmpTestManifest.files.addAll(trainingFiles)
            mFilesWriter.saveTrainingRawManifest(tmpTestManifest)
            DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                LogRecord(
                    level = LogLevel.INFO,
                    type = LogRecordType.RAW_DATA,
                    message = "raw_data_manifest.xml file has been created",
                    extra = "{\"rawDataType\":training}"
                )
            )
            return
        }
    }

    override fun testEnded(
        testInfo: HashMap<String, Any?>,
        abortionReason: AbortionReason?,
        testType: TestType
    ) {
        mTimeOutWatcher.cancel()
        // Registered before finishedCapture so that endProcessing runs when the tracker reports
        // all data with its profiling scopes. abortionReason and testType are captured for that
        // later call.
        mFramesTracker.registerListener(
            listener = object : FramesTracker.FramesTrackerListener {
                override fun onAllDataArrived(profilingScopes: Set<String>) {
                    endProcessing(profilingScopes,abortionReason, testType)
                }
            }
        )
        mFramesTracker.finishedCapture()
        callCompleteTestAPI(testInfo)
        // On success the indicator gets the test type name; on an abort its extra is null.
        fireEvent(EventType.SHOW_PROGRESS_INDICATOR, if (abortionReason == null) testType.name else null)
    }

    /**
     * Gate before CALL_CREATE_TEST_API. Without clinical raw data the event fires at once. With
     * it, the current entry's minimumRequiredStorage is logged with the free space in GB, and the
     * free space must be strictly greater. For example, a threshold of 2 with exactly 2 GB free
     * fires NO_MINIMUM_SPACE_FOR_CLINICAL.
     */
    private fun ifStorageSufficientCreateTest() {
        if (!mProtocol.clinicalRawDataEnable){
            Logger().log("!mProtocol.clinicalRawDataEnable")
            fireEvent(EventType.CALL_CREATE_TEST_API)
            return
        }
        val threshold = (mProtocol.tests[mCurrentTestIndex] as ElroBexTest).minimumRequiredStorage
        val availableStorageInGB = CommonUtils().getAvailableStorageInGB()
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
            LogRecord(
                level = LogLevel.INFO,
                type = LogRecordType.RAW_DATA,
                message = "storage calculation for clinical raw data took place",
                extra = "{\"availableStorageInGB\": $availableStorageInGB, \"threshold\": $threshold}"
            )
        )
        if (availableStorageInGB > threshold) {
            fireEvent(EventType.CALL_CREATE_TEST_API)
        } else{
            fireEvent(EventType.NO_MINIMUM_SPACE_FOR_CLINICAL)
        }
    }

    /**
     * Joins the value and the location guess with a comma and a space; for example, value 120
     * gives "120, " followed by the guess.
     */
    private fun generateLumenString(lightingResult: LightingResult): String {
        return "${lightingResult.value}, ${lightingResult.locationGuess}"
    }

    /**
     * Decides what happens once a test folder is ready. The branches are tried in this order: demo
     * mode, abort, online, offline.
     */
    fun checkConnectivityAndUploadFolder(
        folderPath: String,
        abortionReason: AbortionReason?
    ) {
        if (mProtocol.demoMode) {
            // Demo mode uploads nothing. If the given folder is the session folder itself and
            // fewer than two results are stored, the session is terminated; otherwise analysis is
            // requested for the folder.
            if (mFilesWriter.mSessionFolder == folderPath && mTestsResults.size < 2) {
                fireEvent(EventType.TERMINATE_SESSION, mFilesWriter.mSessionFolder)
            } else {
                fireEvent(EventType.CALL_ANALYZE_API_AND_SHOW_RESULT_SCREEN, folderPath)
            }
        } else if (abortionReason != null) {

            DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                LogRecord(
                    level = LogLevel.INFO,
                    type = LogRecordType.TEST_ABORTED,
                    message = "Test Aborted",
                    extra = "{\"reason\":\"${abortionReason.name}\"}"
                )
            )

            // Aborted tests are still scheduled for upload, but without the analyze API. The
            // reason then picks the screen, and only a user abort records a failed result
            // ("USER_INTERRUPTED"). Any other reason only logs and schedules the upload.
            fireEvent(EventType.HIDE_PROGRESS_INDICATOR)
            fireEvent(EventType.SCHEDULE_S3_UPLOAD_TASK_WITHOUT_ANALYZE_API, folderPath)
            when (abortionReason) {
                AbortionReason.runtime_compliance -> {

                    mTimeOutWatcher.cancel()

                    mAnalyticsController?.trackEvent(AnalyticsEvent.RunTimeCompliance)

                    fireEvent(EventType.SHOW_RUNTIME_COMPLIANCE_INTERRUPTED_TEST_RESULT_SCREEN)
                }

                AbortionReason.os_aborted -> {
                    mAnalyticsController?.trackEvent(AnalyticsEvent.TestInterrupted)
                    fireEvent(EventType.SHOW_INTERRUPTED_TEST_RESULT_SCREEN)
                }

                AbortionReason.user_aborted -> {
                    fireEvent(EventType.SHOW_USER_INTERRUPTED_SCREEN)
                    addFailedTestResult("USER_INTERRUPTED")
                }

                else -> {}
            }
        } else if (CommonUtils().isInternetConnectionValid(context)) {

            // Any earlier upload timer is cancelled before the new one replaces it, so only one
            // can fire. If it finishes before onCompletionOfS3Upload cancels it, the progress
            // indicator is hidden and the retry dialog is shown for this folder.
            mS3TimeoutTimer?.cancel()
            mS3TimeoutTimer =
                Timer(
                    10000L,
                    45000L,
                    object : OnTick {
                        override fun tick(formattedTimerString: String) {}
                        override fun onFinishCountDown() {
                            fireEvent(EventType.HIDE_PROGRESS_INDICATOR)
                            fireEvent(
                                EventType.SHOW_CONNECTIVITY_DIALOG_AND_UPLOAD_FOLDER_UPON_RETRY,
                                folderPath
                            )
                        }
                    }
                ).apply { start() }
            // The timer is started before the upload event, so the completion callback always
            // finds a timer to cancel.
            fireEvent(EventType.UPLOAD_FOLDER_TO_S3, folderPath)
        } else {
            // Offline, no upload is attempted; the retry dialog gets the folder path.
            fireEvent(EventType.HIDE_PROGRESS_INDICATOR)
            fireEvent(EventType.SHOW_CONNECTIVITY_DIALOG_AND_UPLOAD_FOLDER_UPON_RETRY, folderPath)
        }
    }

    /**
     * Deletes the raw files of an aborted test and logs the deletion through mLoggerFileWriter,
     * not through the shared session writer.
     */
    private fun deleteRawData(testFolderPath: String){
        Logger().log("deleteRawData called ")
        mFilesWriter.deleteRawData(testFolderPath)
        mLoggerFileWriter.logTestEvent(
            LogRecord(
                level = LogLevel.INFO,
                type = LogRecordType.RAW_DATA,
                message = "raw data files of unsuccessful test have been successfully deleted."
            )
        )
    }

    /**
     * Cancels the analyze timeout, merges the controller's result map into mTestsResults (same
     * keys are overwritten), then fires the event chosen by eventToFireOnAnalyze. Without a
     * controller nothing is merged.
     */
    override fun onAnalysisResponse(response: SharedAnalysisResponse) {
        mTimeOutWatcher.cancel()
        mCurrentActiveTest?.onAnalysisResponse(response)?.forEach {
            mTestsResults[it.key] = it.value
        }
        fireEvent(eventToFireOnAnalyze(response))
    }

    /**
     * A good test gives SHOW_OPERATOR_SUCCESS when the current entry is the last one, or
     * SHOW_SMP_SUCCESS_SCREEN when another follows. For example, with 3 tests, a good result at
     * index 2 gives operator success. A bad test logs its reason, which is RUNTIME_COMPLIANCE when
     * there is no quality feedback. The controller then maps that reason to an event, and the
     * runtime-compliance screen is the fallback when there is no controller.
     */
    fun eventToFireOnAnalyze(response: SharedAnalysisResponse): EventType {
        return when {
            response.isGoodTest() && getNextTestType() == null -> {
                mLoggerFileWriter.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.ANALYSIS_RESPONSE, "isGoodTest = true"))
                EventType.SHOW_OPERATOR_SUCCESS
            }

            response.isGoodTest() && getNextTestType() != null -> {
                mLoggerFileWriter.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.ANALYSIS_RESPONSE, "isGoodTest = true"))
                EventType.SHOW_SMP_SUCCESS_SCREEN
            }

            else -> {
                val reason = response.qualityFeedback?.badTestReason ?: "RUNTIME_COMPLIANCE"
                mLoggerFileWriter.logTestEvent(LogRecord(LogLevel.INFO, LogRecordType.ANALYSIS_RESPONSE, "isGoodTest = false", reason))

                mCurrentActiveTest?.badTestReasonEvent(reason) ?: EventType.SHOW_RUNTIME_COMPLIANCE_INTERRUPTED_TEST_RESULT_SCREEN
            }
        }
    }

    /**
     * Returns true only for NO_INTERNET_CONNECTION, after showing the retry dialog for
     * mTestFolderThatUploadingToS3, which is null if endProcessing has never run. Any other
     * reason, null included, returns false and the caller carries on.
     */
    private fun handleUploadFailure(failedReason: S3UploadFailedReason?): Boolean {
        return when (failedReason) {
            S3UploadFailedReason.NO_INTERNET_CONNECTION -> {
                fireEvent(EventType.HIDE_PROGRESS_INDICATOR)
                fireEvent(
                    EventType.SHOW_CONNECTIVITY_DIALOG_AND_UPLOAD_FOLDER_UPON_RETRY,
                    getTestFolderS3Path()
                )
                true // Indicates that the failure was handled
            }
            else -> false // Indicates that the failure was not handled
        }
    }

    /**
     * Merges the controller's failure entries into the session results; with no controller or no
     * map, nothing changes.
     */
    override fun addFailedTestResult(failureReason: String) {
        mCurrentActiveTest?.addFailedTestResult(failureReason)
            ?.forEach { mTestsResults[it.key] = it.value }
    }

    /**
     * Every event goes through here, and it is dropped when no callback was given.
     */
    private fun fireEvent(event: EventType, extra: Any? = null) {
        eventsCallback?.invoke(event, extra)
    }

    /**
     * Maps UI actions to calibration, test and navigation steps; interactions not listed are
     * ignored.
     */
    override fun onUserInteraction(userInteraction: UserInteraction) {
        when (userInteraction) {
            UserInteraction.CancelCalibration -> cancelCalibration(false, false)
            UserInteraction.PressBackOnCalibration -> cancelCalibration(false, true)
            // Cancels first; the recursive RepeatTest call then runs the storage check and the
            // create-test request again for the same index.
            UserInteraction.CancelCalibrationAndRepeatTest -> {
                cancelCalibration(false, false)
                onUserInteraction(UserInteraction.RepeatTest)
            }

            UserInteraction.TestLightCondition -> {
                mCurrentActiveTest?.testLightCondition()
            }

            UserInteraction.StartNowOnPreTest -> ifStorageSufficientCreateTest()
            UserInteraction.RepeatTest -> {
                if(mCurrentActiveTest?.getTestType() == TestType.SMP)
                    mAnalyticsController?.trackEvent(AnalyticsEvent.TryAgainSMP)
                ifStorageSufficientCreateTest()
            }
            UserInteraction.ExitingCalibrationScreen -> {
                // Leaving calibration aborts a non-SMP test that is not running as user_aborted;
                // SMP tests are left unchanged.
                if (!isTestStarted() && (mProtocol.tests[mCurrentTestIndex] as ElroBexTest).type != TestType.SMP)
                    mCurrentActiveTest?.endTest(AbortionReason.user_aborted)
            }

            UserInteraction.NextTestClicked -> {

                mUserPressedNextTestOnce = true
                // Moves forward only when another entry exists. At the last entry the index stays,
                // and the same type's pre-test screen is shown again. For example, with 2 tests,
                // index 0 becomes 1, and a second press keeps it at 1.
                getNextTestType()?.let { mCurrentTestIndex++ }
                val testType = (mProtocol.tests[mCurrentTestIndex] as ElroBexTest).type
                // Test types are sent as ordinal ints, so receivers depend on the declaration
                // order of TestType.
                fireEvent(EventType.COPY_LANDMARK_MODEL_TO_NATIVE_FOLDER,testType.ordinal)
                fireEvent(EventType.SHOW_PRE_TEST_SCREEN, testType.ordinal)
            }

            UserInteraction.ForceEndTest -> mCurrentActiveTest?.endTest(AbortionReason.user_aborted)
            UserInteraction.AppMovesToBackground -> {
                mCurrentActiveTest?.appResignActive()
            }

            // Cancels calibration first. Any type other than SMP, including the case with no
            // controller, gets the PLR help screen.
            UserInteraction.HelpButtonIsClickedOnCalibration -> {
                cancelCalibration(false, false)
                when(mCurrentActiveTest?.getTestType())
                {
                    TestType.SMP -> fireEvent(EventType.SHOW_SMP_CALIBRATION_HELP_SCREEN)
                    else -> fireEvent(EventType.SHOW_PLR_CALIBRATION_HELP_SCREEN)
                }
            }
            UserInteraction.SeeVideoInstructionsClickedOnCalibrationHelp -> fireEvent(EventType.SHOW_SMP_ANIMATION_INSTRUCTION)
            UserInteraction.SeeInstructionsClickedOnCalibrationHelp -> fireEvent(EventType.SHOW_PLR_AUDIO_INSTRUCTION)
            else -> {}
        }
    }

    /**
     * Looks one entry ahead and returns null at the last index. For example, with 3 tests, index 1
     * gives the type at index 2, while index 2 gives null.
     */
    override fun getNextTestType(): TestType? {
        return if ((mCurrentTestIndex + 1) < mProtocol.tests.size) {
            (mProtocol.tests[mCurrentTestIndex + 1] as ElroBexTest).type

        } else null
    }

    /**
     * Capture is marked finished before the controller cancels. No frames listener is registered
     * on this path, so endProcessing does not follow. Only a back press returns to the pre-test
     * screen.
     */
    fun cancelCalibration(
        navigateToPreviousResultScreen: Boolean,
        didPressBackOnCalibration: Boolean
    ) {
        mFramesTracker.finishedCapture()
        mCurrentActiveTest?.cancelCalibration()
        if (didPressBackOnCalibration) fireEvent(
            EventType.SHOW_PRE_TEST_SCREEN,
            getCurrentTestType().ordinal
        )
        if (navigateToPreviousResultScreen) fireEvent(EventType.SHOW_PREVIOUS_RESULT_SCREEN)
    }

    /**
     * Reads the entry at the current index; an empty test list makes this throw, because the index
     * starts at 0.
     */
    override fun getCurrentTestType(): TestType {
        return (mProtocol.tests[mCurrentTestIndex] as ElroBexTest).type
    }

    override fun onCompletionOfS3Upload(
        areAllFilesUploadedSuccessfully: Boolean,
        failedReason: S3UploadFailedReason?
    ) {
        // The upload timer is cancelled first, whatever the result.
        mS3TimeoutTimer?.cancel()
        if (handleUploadFailure(failedReason)) return // If the failure was handled, exit early

        // A partial or failed upload with an unhandled reason shows the no-internet result screen
        // and records a failed result.
        if (!areAllFilesUploadedSuccessfully) {
            fireEvent(EventType.SHOW_NO_INTERNET_CONNECTION_RESULT_SCREEN)
            addFailedTestResult("SHOW_NO_INTERNET_CONNECTION_RESULT_SCREEN")
        } else {
            // On success the status becomes ANALYZED, analysis is requested for the folder and the
            // timeout watcher starts, which onAnalysisResponse cancels. On a timeout the retry
            // dialog is shown with the folder, or ANALYZE_API_TIMEOUT fires when no folder is
            // stored.
            mCurrentActiveTest?.mCurrentTestStatus = TestStatus.ANALYZED
            val testFolder = getTestFolderS3Path()
            fireEvent(EventType.CALL_ANALYZE_API_AND_SHOW_RESULT_SCREEN, testFolder)
            mTimeOutWatcher.start(
                object : TimeOutWatcher.onTimeout {
                    override fun timeout() {
                        fireEvent(EventType.HIDE_PROGRESS_INDICATOR)
                        val testFolderPath = getTestFolderS3Path()
                        testFolderPath?.let {
                            fireEvent(
                                EventType.SHOW_CONNECTIVITY_AND_CALL_ANALYZE_API_UPON_RETRY,
                                it
                            )
                        } ?: run {
                            fireEvent(EventType.ANALYZE_API_TIMEOUT)
                        }
                    }
                }
            )
        }
    }

    fun getTestFolderS3Path(): String? {
        return mTestFolderThatUploadingToS3
    }

    /**
     * Both state checks read the controller's local state and return false when there is no
     * controller.
     */
    override fun isTestStarted(): Boolean {
        return mCurrentActiveTest?.mCurrentState == TestLocalState.TEST_RUNNING
    }

    override fun isCalibrationInProgress(): Boolean {
        return mCurrentActiveTest?.mCurrentState == TestLocalState.IN_CALIBRATION
    }

    override fun getCurrentTestIndex(): Int {
        return mCurrentTestIndex
    }

    /**
     * Returns the live map, not a copy, so callers see later merges and can change its entries.
     */
    override fun getTestsResults(): LinkedHashMap<String, Any> {
        return mTestsResults
    }

    override fun isUserSawCalibrationScreenAtLeastOnce(): Boolean {
        return mUserSawCalibrationScreen
    }

    override fun getCurrentTestController(): TestController? {
        return mCurrentActiveTest
    }

    override fun onTestScreenLoaded() {
        mCurrentActiveTest?.onTestScreenLoaded()
    }

    /**
     * Animation points reach SMP controllers only; for any other controller the call is ignored.
     */
    override fun setLatestAnimationPoint(latestAnimationPoint: Pair<Double, Double>) {
        (mCurrentActiveTest as? SMPTestController)?.setLatestAnimationPoint(latestAnimationPoint)
    }

    /**
     * Falls back to CaptureOptions.NONE when there is no controller or it returns null.
     */
    override fun getCurrentFrameCaptureOptions(frameId: Int): CaptureOptions {
        return mCurrentActiveTest?.getCurrentFrameCaptureOptions(frameId) ?: CaptureOptions.NONE
    }

    /**
     * Frames and flash events go to the active controller and are dropped before the first
     * create-test response.
     */
    override fun onFrameDataReceived(frameData: ProcessedFrameData) {
        mCurrentActiveTest?.onFrameDataReceived(frameData)
    }
    
    override fun flashOnEventReceived() {
        mCurrentActiveTest?.flashOnEventReceived()
    }

}

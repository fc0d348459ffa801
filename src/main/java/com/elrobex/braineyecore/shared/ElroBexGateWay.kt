/*
 * Wraps one SessionController in a single entry point that the host activity calls for the whole
 * session. The constructor builds the light sensor, file writer, session protocol, frames tracker,
 * warnings manager, timeout watcher, PLR check, preference manager and log writer once, and hands
 * these same instances to the controller. As a result, whatever the gateway writes into them
 * directly, such as protocol events, frame notices or lux values, lands in objects the controller
 * also holds. Each frame passed to onNewEyesData goes to the frames tracker and the controller; a
 * frame that carries calibration data and an eye rectangle also goes to the data gateway and the
 * PLR check. Most other members forward to the controller or a writer and turn a null into an
 * empty string or a default object.
 */
package com.elrobex.braineyecore.shared

import android.app.Activity
import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.PLRConditionsCheck
import com.elrobex.braineyecore.shared.data.ElroBexFrameStats
import com.elrobex.braineyecore.shared.data.ElroBexProcessingStatus
import com.elrobex.braineyecore.shared.data.DataGateWay
import com.elrobex.braineyecore.shared.data.FilesWriter
import com.elrobex.braineyecore.shared.data.FramesTracker
import com.elrobex.braineyecore.shared.data.LoggerFileWriter
import com.elrobex.braineyecore.shared.data.PreferenceManager
import com.elrobex.braineyecore.shared.data.SessionInfo
import com.elrobex.braineyecore.shared.data.SessionProtocolCSV
import com.elrobex.braineyecore.shared.models.ElroBexEvent
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.ElroBexStatsThresholds
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.SessionCredentials
import com.elrobex.braineyecore.shared.models.TestMetadata
import com.elrobex.braineyecore.shared.models.enums.AnalyticsEvent
import com.elrobex.braineyecore.shared.models.enums.CameraDirection
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.UserInteraction
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.elrobex.braineyecore.shared.models.tests.TestFiles
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.elrobex.braineyecore.shared.sensors.LightSensor
import com.elrobex.braineyecore.shared.session.SessionController
import com.elrobex.braineyecore.shared.session.TimeOutWatcher
import com.elrobex.braineyecore.shared.session.WarningsManager
import com.elrobex.braineyecore.shared.session.rawdata.IRawDataCollectionHelper

/**
 * The activity is kept for the lifetime of the gateway, and every collaborator that needs a
 * context receives this same activity.
 */
class ElroBexGateWay(private val context: Activity) : IRawDataCollectionHelper {
    /**
     * The same SessionInfo object is given to the controller and returned by
     * getSessionMetaDataInfo, so the caller and the controller share one instance.
     */
    private val mSessionInfo = SessionInfo()

    //create dependencies for the session controller
    private val mLightSensor = LightSensor()                                        // to get the light metrics
    /**
     * This writer is shared by the data gateway and the controller; getTestFolder, basePathFile
     * and getTestFiles read their values from it.
     */
    private val mFilesWriter = FilesWriter(context)                 // to write metrics to the file
    private val mSessionProtocol = SessionProtocolCSV()                            // to write session protocol to the file
    /**
     * The gateway calls notifyFrameSent, notifyFrameReceived and finishedProcessing on this
     * tracker, and the controller holds the same tracker.
     */
    private val mFramesTracker = FramesTracker()              // to track the frames received from the SDK
    /**
     * One warnings manager is shared by the data gateway and the session controller, so both work
     * on the same frame stats, processing status and thresholds.
     */
    private val mWarningsManager = WarningsManager(
        ElroBexFrameStats(),
        ElroBexProcessingStatus(),
        ElroBexStatsThresholds()
    )

    /**
     * The data gateway only receives frames that carry both calibration data and an eye rectangle;
     * see onNewEyesData.
     */
    private val mDataGateWay = DataGateWay(
        mWarningsManager,         // to check the frames and process the frames
        mFilesWriter,          // to write the frames to the file
        mLightSensor
    )

    private val mTimeOutWatcher = TimeOutWatcher()                                  // to check the time out of the frames
    /**
     * The PLR check is fed by onNewEyesData with the latest lux value and the per-eye pupil and
     * iris figures; the controller holds the same instance.
     */
    private val mPLRConditionsCheck = PLRConditionsCheck()                          // to check the conditions of the PLR
    private val mPreferenceManager: PreferenceManager =
        PreferenceManager(context)
    private val mLoggerFileWriter = LoggerFileWriter(context) // to write logs to the file
    /**
     * This controller must be built after every collaborator above, because Kotlin runs property
     * initializers in declaration order.
     */
    private val mSessionController = SessionController(
        context,                // Current activity in session
        mFramesTracker,           // to track the frames received from the SDK
        mWarningsManager,         // to check the frames and process the frames
        mSessionProtocol,         // to write the session protocol to the file
        mFilesWriter,          // to write the frames to the file
        mSessionInfo,           // to get the session info
        mTimeOutWatcher,          // to check the time out of the frames
        mLightSensor,            // to get the light metrics
        mPLRConditionsCheck,     // to check the conditions of the PLR
        mPreferenceManager,
        mLoggerFileWriter
    )

    fun startSession(
        protocol: ElroBexProtocol,
        sessionCredentials: SessionCredentials,
        cognitoUserIdToken: String,
        eventsCallback: (ElroBexEvent) -> Unit
    ) {
        // a user name that looks like an e-mail address is replaced by an empty one
        if (sessionCredentials.userName.contains("@") &&
            (
                sessionCredentials.userName.contains(".")
            )
        ) {
            val credentials = SessionCredentials(
                "",sessionCredentials.sessionOperator,
                sessionCredentials.subjectID,
                sessionCredentials.s3Path, sessionCredentials.subjectRegion
            )

            mSessionController.startSession(protocol, credentials, eventsCallback)
        } else {
            mSessionController.startSession(protocol, sessionCredentials, eventsCallback)
        }
    }

    //let the session controller know about user interactions
    fun onUserInteraction(userInteraction: UserInteraction) {
        mSessionController.onUserInteraction(userInteraction)
    }

    //we have new data from the SDK
    fun onNewEyesData(processedData: ProcessedFrameData) {
        // The tracker is told about every frame before any filtering, so frames without
        // calibration data still count as received.
        mFramesTracker.notifyFrameReceived(processedData)
        // The controller also sees every frame, through the same override that
        // IRawDataCollectionHelper callers use.
        onFrameDataReceived(processedData)
        processedData.calibrationData?.let {
            processedData.eyesRect?.let {
                // This branch runs only when both calibrationData and eyesRect are non-null, so
                // the data gateway and the PLR check never receive a frame that lacks either one.
                mDataGateWay.onNewData(processedData)
                // The lux value passed here is whatever mLastLightValue holds when the frame
                // arrives, not a reading taken at capture time.
                mPLRConditionsCheck.newData(
                    mLightSensor.mLastLightValue,
                    processedData.calibrationData!!.lftPupilScore, processedData.calibrationData!!.rgtPupilScore,
                    processedData.calibrationData!!.lftPupilRadius, processedData.calibrationData!!.rgtPupilRadius,
                    processedData.calibrationData!!.lftIrisRadius, processedData.calibrationData!!.rgtIrisRadius
                )
            }
        }
    }

    /**
     * Notifies the frames tracker that the processing of the frames is done
     */
    fun onEndOfProcessing() {
        mFramesTracker.finishedProcessing()
    }

    /**
     * The current test's camera; the front camera (SMP's) before any test exists, as
     * currentTestType falls back to SMP.
     */
    val cameraDirection: CameraDirection
        get() = mSessionController.getCurrentTestCameraDirection() ?: CameraDirection.FRONT_CAMERA

    fun getTestFolder(): String {
        // Returns the writer's current folder field directly, with no check that a test has
        // started.
        return mFilesWriter.mTestFolder
    }

    fun onCompletionOfS3Upload(
        areAllFilesUploadedSuccessfully: Boolean,
        originalFolderPath: String,
        failedReason: S3UploadFailedReason?
    ) {
        mSessionController.onCompletionOfS3Upload(
            areAllFilesUploadedSuccessfully,
            originalFolderPath,
            failedReason
        )
    }

    fun logCameraZoom(zoom: Int) {
        mSessionController.logCameraZoom(zoom)
    }

    fun logStartVideoRecord() {
        mSessionController.logStartVideoRecord()
    }

    //to write in session protocol
    fun addEventToSessionProtocol(event: SessionProtocolCSV.SessionProtocolEvents) {
        // The event is recorded under the key "event" with the enum constant's name as its value.
        mSessionProtocol.addEvent(Pair("event", event.name))
    }

    //to write in session protocol
    fun addEventsListToSessionProtocol(events: ArrayList<Pair<String, String>>) {
        // Each pair is handed to the protocol as is; this method adds no timestamp of its own.
        mSessionProtocol.addEventWithCustomTimeStamp(events)
    }
    fun notifyAnimationTick(
        x: String,
        y: String,
        direction: String,
        timeStamp: String
    )
    {
        setLatestAnimationPoint(Pair(x.toDouble(), y.toDouble()))
        mSessionProtocol.notifyAnimationTick(x,y,direction,timeStamp)
    }


    /**
     * A session counts as ongoing as soon as the controller holds a start time, whether or not any
     * test has begun.
     */
    val isSessionOnGoing: Boolean
        get() = mSessionController.sessionStartTime != null

    val isTestOnGoing: Boolean
        get() = mSessionController.isTestStarted()

    val currentTestType: TestType
        get() = mSessionController.getCurrentTestType()

    val nextTestType: TestType?
        get() = mSessionController.getNextTestType()

    fun hasCompletedSecondPLR(): Boolean {
        return mSessionController.hasCompletedSecondPLR()
    }

    val isAtLeastOneTestSuccessful: Boolean
        get() = mSessionController.isAtLeastOneTestSuccessful()

    val isUserSawCalibrationScreenAtLeastOnce: Boolean
        get() = mSessionController.isUserSawCalibrationScreenAtLeastOnce()

    fun hasNextOrSkipTestPressed(): Boolean {
        return mSessionController.hasNextOrSkipTestPressed()
    }

    val basePathFile: String
        get() = mFilesWriter.mCurrentBaseFile

    fun onAnalyzeApiResponse(response: SharedAnalysisResponse?) {
        mSessionController.onAnalysisResponse(response)
    }

    fun onCompleteAndScoreResponse(response: CompleteAndScoreResponse?) {
        mSessionController.onCompleteAndScoreResponse(response)
    }

    fun setAllowCountDownFlag(isCountDownAllowed: Boolean) {
        mSessionController.setAllowCountDownFlag(isCountDownAllowed)
    }

    fun setVideoDimensions(width: Int, height: Int) {
        mSessionController.setVideoDimensions(width, height)
    }

    fun getSessionTimeString(): String {
        // With no session start time the caller receives "", the same value that tells the caller
        // no session has begun.
        return mSessionController.sessionStartTime ?: ""
    }

    fun getCurrentLux(): Float {
        // Reads the last value cached by the sensor; before any reading arrives, this is whatever
        // the sensor class initialises it to.
        return mLightSensor.mLastLightValue
    }

    val hostAppName: String
        get() = CommonUtils().getAppName(context)

    fun injectLuxValue(lux: Float) {
        // Goes through the sensor's own change handler, so an injected value is treated like a
        // reading from the sensor.
        mLightSensor.handleLuxChange(lux)
    }

    fun onStartSessionResponse(isSuccess: Boolean, sessionID: String) {
        mSessionController.onStartSessionResponse(isSuccess, sessionID)
    }

    fun onCreateTestResponse(isSuccess: Boolean, testID: String,testS3MetaData:TestS3MetaData) {
        mSessionController.onCreateTestResponse(isSuccess, testID,testS3MetaData)
    }

    @Suppress("unused")
    fun getCurrentTime(format: String): String {
        return CommonUtils().getCurrentTimestampStringUTC(format)
    }


    fun getCurrentSessionId(): String? {
        return mSessionController.getCurrentSessionId()
    }

    fun getSessionMetaDataInfo(): SessionInfo {
        // Returns the shared instance itself, so any change made by the caller is also seen by the
        // controller.
        return mSessionInfo
    }

    fun getSessionType(): String {
        return mSessionController.getSessionType()
    }

    fun getCurrentTestId(): String {
        // An empty string stands for "no current test", because the controller's null is mapped to
        // "".
        return mSessionController.getCurrentTestId() ?: ""
    }

    fun getTestS3MetaData(): TestS3MetaData {
        // When the controller has no S3 metadata, a fresh default TestS3MetaData is built on each
        // call.
        return mSessionController.getTestS3MetaData() ?: TestS3MetaData()
    }

     fun getTestFiles(): TestFiles {
        return mFilesWriter.getTestFilesData()
    }


    val reportBucket: String
        get() = mSessionController.getReportBucket() ?: ""

    fun getReportPrefix(): String {
        return mSessionController.getReportPrefix() ?: ""
    }

    val analyticsData: String
        get() = mSessionController.getAnalyticsData() ?: ""

    fun trackEvent(eventName: AnalyticsEvent) {
        mSessionController.trackEvent(eventName)
    }


    fun notifyFrameSent(
        frameId: Int,
        timeStamp: String,
        oldTimeStamp: String,
        isTest: Boolean,
    ) {
        // frameId and the two timestamps are passed to the tracker unchanged; isTest tells the
        // tracker whether the frame was sent during a test.
        mFramesTracker.notifyFrameSent(
            frameId,
            timeStamp,
            oldTimeStamp,
            isTest
        )
    }
    val isUserSawSMPInstructions: Boolean
        get() = mSessionController.isUserSawSMPInstructions()

    val isUserSawPLRInstructions: Boolean
        get() = mSessionController.isUserSawPLRInstructions()

    val currentTestStatus: String
        get() = mSessionController.getTestStatus() ?: ""

    /**
     * A new default TestMetadata is returned when the controller has none.
     */
    val currentTestMetadata: TestMetadata
        get() = mSessionController.getTestMetadata() ?: TestMetadata()

    val appVersion: String
        get() = mSessionController.getAppVersion()

    val devicePlatform: String
        get() = CommonUtils().getDeviceInfo().os

    val deviceBrand: String
        get() = CommonUtils().getDeviceInfo().deviceBrand

    val deviceModel: String
        get() = CommonUtils().getDeviceInfo().deviceModel

    fun addMobileLogRecord(logRecord: LogRecord) {
        mLoggerFileWriter.logTestEvent(logRecord)
    }

    val isGenerateVideoEnable: Boolean
        get() = mSessionController.isGenerateVideoEnable()

    fun getContext(): Activity {
        return context
    }

    /**
     * This override is also called by notifyAnimationTick with the parsed x and y values.
     */
    override fun setLatestAnimationPoint(latestAnimationPoint: Pair<Double, Double>) {
        mSessionController.setLatestAnimationPoint(latestAnimationPoint)
    }

    override fun getCurrentFrameCaptureOptions(frameId: Int): CaptureOptions {
        return mSessionController.getCurrentFrameCaptureOptions(frameId)
    }

    /**
     * onNewEyesData calls this override for every frame, so a direct call from another source
     * reaches the controller a second time only if that source also calls it.
     */
    override fun onFrameDataReceived(frameData: ProcessedFrameData) {
        mSessionController.onFrameDataReceived(frameData)
    }

    override fun flashOnEventReceived() {
        mSessionController.flashOnEventReceived()
    }

}

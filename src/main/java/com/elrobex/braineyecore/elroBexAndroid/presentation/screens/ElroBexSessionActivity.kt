/*
 * Runs one eye-test session screen on top of the shared engine. onCreate reads the protocol,
 * operator, key and host from the intent, builds the engine and the eye-tracking core, and either
 * shows the test type screen or starts at once. startSession hands the engine a callback that
 * posts every event to the main thread, where onSessionEvent dispatches it to a fragment change, a
 * server call, a camera action, an upload or a sound. Server replies, upload results, camera
 * frames and processed eye data all flow back into the same engine, and user presses reach it
 * through userInteraction. TERMINATE_SESSION puts the last score reply on the result intent and
 * finishes.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.TextureView
import android.view.WindowManager

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResult
import com.elrobex.braineyecore.elroBexAndroid.auth.SessionOperator
import com.elrobex.braineyecore.elroBexAndroid.camera.Camera2Session
import com.elrobex.braineyecore.elroBexAndroid.camera.YUV2RGBProcessor
import com.elrobex.braineyecore.elroBexAndroid.data.SessionData
import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.AnalyzeAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteAndScoreAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CompleteTestAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateSessionAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.CreateTestAPICaller
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.OnAnalisisResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.OnCompleteTestResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.OnCreateTestResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.OnStartSessionResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.AnalysisResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CompleteTestResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateSessionResponse
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.CreateTestResponse
import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache
import com.elrobex.braineyecore.elroBexAndroid.extensions.toElroBexSessionResult
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.DemoModeMocker
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.NativeAssetsFileWriter
import com.elrobex.braineyecore.elroBexAndroid.processor.EyeTrackingAPI
import com.elrobex.braineyecore.elroBexAndroid.processor.FramePriority
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.PLRCalibrationHelpFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.SMPCalibrationHelpFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.TestInstructionFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.ServerErrorFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light.LightingFeedbackFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit.SmoothPursuitFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeFragment
import com.elrobex.braineyecore.elroBexAndroid.voice.PLRVoiceCommandPlayer
import com.elrobex.braineyecore.shared.ElroBexGateWay
import com.elrobex.braineyecore.shared.common.PLRConditionsCheck
import com.elrobex.braineyecore.shared.constants.DateFormats
import com.elrobex.braineyecore.shared.models.CalibrationStatus
import com.elrobex.braineyecore.shared.models.ElroBexEvent
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.SessionCredentials
import com.elrobex.braineyecore.shared.models.enums.AnalyticsEvent
import com.elrobex.braineyecore.shared.models.enums.CameraDirection
import com.elrobex.braineyecore.shared.models.enums.EventType
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.UserInteraction
import com.elrobex.braineyecore.shared.models.enums.VoiceCommand
import com.elrobex.braineyecore.shared.models.enums.WarningIcon
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.tests.PLRTest
import com.elrobex.braineyecore.shared.models.tests.SMPTest
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.elrobex.braineyecore.shared.session.AutoStartController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import java.io.File

import javax.inject.Inject

/**
 * The SDK's session screen. It starts one eye-test session in the shared engine
 * ([ElroBexGateWay]) and turns each event the engine fires into a screen change, a server call, a
 * camera action or a sound, always on the main thread. Users' presses on the screens go back to
 * the engine as [UserInteraction]s. The session ends with [ElroBex.ELROBEX_SESSION_RESULT] set on
 * the result intent.
 */
class ElroBexSessionActivity : BaseActivity(), EyeTrackingAPI.ActivityListener {

    /**
     * Set by presentationComponent.inject in onCreate; like the other injected fields, reading it
     * before that throws.
     */
    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    @Inject
    lateinit var mTestS3Uploader: TestS3Uploader

    @Inject
    lateinit var mAnalyzeApiCaller: AnalyzeAPICaller

    @Inject
    lateinit var mCreateSessionAPICaller: CreateSessionAPICaller

    @Inject
    lateinit var mCreateTestAPICaller: CreateTestAPICaller

    @Inject
    lateinit var mCompleteTestAPICaller: CompleteTestAPICaller

    @Inject
    lateinit var mCompleteAndScoreAPICaller: CompleteAndScoreAPICaller

    @Inject
    lateinit var memoryCache: MemoryCache

    /**
     * Assigned in onCreate before setContentView; every indication helper below draws on it.
     */
    lateinit var mViewMvc: ElroBexSessionViewMvc

    /** Null until onCreate has built it, so screens reading it early see no session. */
    var mElroBexGateWay: ElroBexGateWay? = null

    /** The calibration screen on show, or null while another screen is up. */
    var calibrationFragment: CalibrationFragment? = null

    /** The last result screen shown, kept so the engine can bring it back. */
    var mLastResultFragment: Fragment? = null

    /** The camera of the current calibration and test, or null while it is closed. */
    var mCamera2Session: Camera2Session? = null

    /** The protocol decoded from the launching intent. */
    var mProtocol: ElroBexProtocol? = null

    /**
     * Non-null view of mProtocol. It throws when the intent carried no KEY_PROTOCOL extra, so
     * onCreate relies on that extra being present before it reaches the category checks.
     */
    val protocol: ElroBexProtocol
        get() = mProtocol!!

    /** The host's one-track setting, read from the SDK preferences. */
    val isOneTrack: Boolean
        get() = ElrobexPreferences.getInstance(this).isOneTrack()

    /** Read by the calibration screen; no MVP user is known to the session. */
    var isMVPUser = false

    /** Closing a server error screen ends the session with the matching error. */
    val onCloseErrorFragment: ServerErrorFragment.OnCloseClicked = OnCloseErrorFragmentListener(this)

    /** Cleared by the calibration screen each time it opens. */
    var mShowedHardwareDialog = false

    /**
     * Filled only when the intent has KEY_SESSION_OPERATOR; startSession and every server call
     * read it, so a launch without that extra fails on first use.
     */
    private lateinit var mSessionOperator: SessionOperator
    /**
     * Empty when the intent has no KEY_API_KEY; passed as is to the engine and every server call.
     */
    private var mApiKey: String = ""
    /**
     * Base address for every server call and upload, built in onCreate from the KEY_ID extra.
     */
    private var mMainUrl: String = ""
    /**
     * Created in onCreate after the engine; the core that receives camera frames and reports
     * processed data through this activity as its listener.
     */
    private lateinit var mEyeTrackingAPI: EyeTrackingAPI
    /**
     * Released in onDestroy.
     */
    private val mVoiceCommandPlayer = PLRVoiceCommandPlayer()
    /**
     * Id of the next camera frame; reset to 0 each time a calibration camera opens.
     */
    private var mFrameId = 0

    /** The signed-in user the host stored for the SDK. */
    private val mUserId by lazy { ElrobexPreferences.getInstance(this).getUserId() }

    /**
     * Builds the session from the intent extras. A recreated activity ([recreateSessionActivity])
     * drops the fragments the system restored and starts afresh in the category it had.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so the system has restored any old fragments before they are removed below.
        super.onCreate(savedInstanceState)
        // The static flag carries over from the instance that asked for a recreate.
        if (shouldClearFragmentsBackStack) {
            // Restored fragments belong to the old session, so none is kept.
            supportFragmentManager.fragments.forEach {
                // commitNow removes each fragment synchronously, so none of them is still attached
                // when the new container content and session screens are added.
                supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
            }
            // Cleared at once so a later ordinary restore keeps its fragments.
            shouldClearFragmentsBackStack = false
        }

        // BaseActivity's graph: InjectorRoot's component with a PresentationModule on this activity.
        presentationComponent.inject(this)
        // The session view is created with no parent.
        mViewMvc = mViewMvcFactory.getMelsaTorSessionViewMvc(null)
        // R.id.container inside this root is where every session screen is placed.
        setContentView(mViewMvc.rootView)
        // Keeps the display on for the whole session, so calibration and tests are not cut off by
        // the screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Without this extra mProtocol stays null and the protocol reads further down throw.
        intent.getStringExtra(ElroBex.KEY_PROTOCOL)?.let {
            mProtocol = ElroBexProtocol.decodeFromString(it)
        }
        intent.getStringExtra(ElroBex.KEY_SESSION_OPERATOR)?.let {
            mSessionOperator = SessionOperator.fromJSONString(it)
        }
        // A missing key becomes an empty string rather than null.
        mApiKey = intent.getStringExtra(ElroBex.KEY_API_KEY) ?: ""
        mMainUrl = "https://${intent.getStringExtra(ElroBex.KEY_ID)}-api.sdkhost.example"
        // Both values are stored in the SDK preferences for other parts of the SDK that read them
        // from there.
        ElrobexPreferences.getInstance(this).apply { storeApiKey(mApiKey); storeBaseUrl(mMainUrl) }
        // A recreated session runs the flow chosen before: the test type screen is not shown again.
        previousSessionCategory?.let {
            // Only a user-choice protocol needs its test list set here, because the test type
            // screen that would have set it is skipped.
            if (protocol.sessionCategory == SessionCategory.USER_CHOICE) {
                // Worked case: previous category POST_COLLISION_CHECK gives [SMP, PLR]; any other
                // previous category gives [SMP] alone.
                setTests(if (it == SessionCategory.POST_COLLISION_CHECK) arrayListOf(TestType.SMP, TestType.PLR) else arrayListOf(TestType.SMP))
            }
            // With the category no longer USER_CHOICE, the check further down skips the test type
            // screen and starts the session directly.
            protocol.sessionCategory = it
        }
        // Cleared so only the one recreated instance inherits the category.
        previousSessionCategory = null

        // The engine must exist before startSession and before any screen or listener reaches
        // mElroBexGateWay; until now they see null and do nothing.
        mElroBexGateWay = ElroBexGateWay(this)
        // The core takes this activity as its listener, so onNewProcessedData and
        // onEndOfProcessing arrive here.
        mEyeTrackingAPI = EyeTrackingAPI(this)
        mEyeTrackingAPI.init(this)

        // USER_CHOICE waits for the user: startBrainHealthFlow or startPostCollisionFlow sets a
        // concrete category and starts the session later.
        if (protocol.sessionCategory == SessionCategory.USER_CHOICE) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, TestTypeFragment.newInstance(), TestTypeFragment.TAG)
                .commitAllowingStateLoss()
        } else {
            // Any other category has its tests fixed by the protocol, so the engine starts right
            // away.
            startSession()
        }
    }

    /**
     * Leaving the screen through finish or a rotation is not treated as a move to the background;
     * only a real background move informs the engine.
     */
    override fun onStop() {
        super.onStop()
        // A session left running in the background is ended by the engine.
        if (!isFinishing && !isChangingConfigurations) {
            // Ignored when the engine was never built.
            mElroBexGateWay?.onUserInteraction(UserInteraction.AppMovesToBackground)
        }
    }

    /**
     * The voice player and camera are freed before super so nothing keeps playing or capturing
     * after the activity goes.
     */
    override fun onDestroy() {
        // Releases the voice command player.
        mVoiceCommandPlayer.release()
        // Closes any open camera; a null session means none is open.
        mCamera2Session?.EndPreviewSession()
        mCamera2Session = null
        super.onDestroy()
    }

    /**
     * Back acts on the screen on top: it closes the instructions, leaves the help screens as they
     * say, takes calibration back to the pre-test screen, leaves the test type screen without a
     * session, completes the session on the score screen, and elsewhere ends the session.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Picks the most recently added visible fragment, so a hidden SuccessFragment is skipped.
        // With none visible, the else branch ends the session.
        when (val top = supportFragmentManager.fragments.lastOrNull { it.isVisible }) {
            is TestInstructionFragment ->
                supportFragmentManager.beginTransaction().remove(top).commitAllowingStateLoss()
            is SMPCalibrationHelpFragment -> top.onBackPressed()
            is PLRCalibrationHelpFragment -> top.onBackPressed()
            is CalibrationFragment -> userInteraction(UserInteraction.PressBackOnCalibration)
            is TestTypeFragment -> setErrorResultAndFinish(ElroBexError.None())
            is ScoreFragment -> onUserPressedCompleteSessionOnScoreScreen()
            else -> endSession()
        }
    }

    /** The chosen tests replace the protocol's ones before the session starts. */
    fun setTests(testList: ArrayList<TestType>) {
        // Read each time, so the current preference decides whether PLR tests use the double
        // flash.
        val doubleFlash = ElrobexPreferences.getInstance(this).isDoubleFlashEnabled()
        // Any type other than PLR becomes an SMPTest; for example [PLR, SMP] becomes [PLRTest,
        // SMPTest] in the same order.
        protocol.tests = testList.map { if (it == TestType.PLR) PLRTest(doubleFlash, 0) else SMPTest() }
    }

    /** Starts the session chosen on the test type screen as a brain health check. */
    fun startBrainHealthFlow() {
        // Set before startSession so the engine receives the chosen category inside the protocol.
        protocol.sessionCategory = SessionCategory.BRAIN_HEALTH
        startSession()
    }

    /** Starts the session chosen on the test type screen as a post collision check. */
    fun startPostCollisionFlow() {
        // Same order as startBrainHealthFlow: category first, then the session start.
        protocol.sessionCategory = SessionCategory.POST_COLLISION_CHECK
        startSession()
    }

    /**
     * Builds the credentials and registers the single event callback through which the engine
     * drives the rest of this class.
     */
    private fun startSession() {
        // mUserId is read lazily here from the preferences, on first use.
        val credentials = SessionCredentials(
            mUserId,
            mSessionOperator.operatorName,
            mSessionOperator.subjectID,
            subjectRegion = ElrobexPreferences.getInstance(this).getSubjectRegion(),
        )
        // With no engine, nothing starts and no events ever arrive.
        mElroBexGateWay?.startSession(protocol, credentials, mApiKey) { event ->
            // The engine fires from any thread; every screen change is made on the main thread, in
            // the order the events came.
            CoroutineScope(Dispatchers.Main).launch { onSessionEvent(event) }
        }
    }

    /** One engine event, handled with the helper made for it. */
    private suspend fun onSessionEvent(event: ElroBexEvent) {
        // Events still queued on the main thread after destruction are dropped, so no fragment
        // transaction runs on a dead activity.
        if (isDestroyed) return
        // The engine reference is captured once, so the branches below use the same instance for
        // the whole event.
        val gateWay = mElroBexGateWay ?: return
        // Many extras are enum ordinals sent as Int; for example an extra of 1 selects the second
        // declared constant. A wrong type or an out-of-range ordinal throws.
        when (event.eventType) {
            // Copies the landmark files needed for the test type in the extra; it is true only
            // when that ordinal is PLR. Log records from the copy reach the engine's mobile log.
            EventType.COPY_LANDMARK_MODEL_TO_NATIVE_FOLDER ->
                NativeAssetsFileWriter().loadAssets(
                    this, TestType.values()[event.extra as Int] == TestType.PLR,
                    AddMobileLogRecordReference(this)::invoke,
                )
            // The replies come back to the engine through the call's response callback.
            EventType.CALL_START_SESSION_API -> callStartSessionAPI()
            EventType.CALL_CREATE_TEST_API -> callCreateTestAPI()
            EventType.CALL_COMPLETE_TEST_API -> callCompleteTestAPI()
            EventType.CALL_ANALYZE_API_AND_SHOW_RESULT_SCREEN,
            EventType.CALL_ANALYZE_API_AND_SHOW_RESULT_SCREEN_FORCE_END -> {
                // Demo mode has no server: the mocked analysis stands in for the reply.
                if (mProtocol?.demoMode == true) handleAnalysisResponse(null) else callAnalyzeAPI(event.extra as String)
            }
            // The event is passed on so a failed call can retry with it.
            EventType.CALL_COMPLETE_SESSION_API -> callCompleteAndScoreAPI(event)
            // Leaving calibration: its fragment is removed.
            EventType.SHOW_PRE_TEST_SCREEN -> {
                removeFragmentByTag(CalibrationFragment.TAG)
                // Cleared so later calibration status, warning and count events are no longer sent
                // to the removed screen.
                calibrationFragment = null
                // The pre-test screen is picked for the engine's current test type.
                showPreTestFragment(event, this, gateWay.currentTestType)
            }
            EventType.SHOW_CALIBRATION_SCREEN -> {
                // The flag tells the calibration screen whether the current test is PLR.
                val fragment = CalibrationFragment.newInstance(gateWay.currentTestType == TestType.PLR)
                // Kept so calibration events and processed frame data can reach this screen.
                calibrationFragment = fragment
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, CalibrationFragment.TAG)
                    .commitAllowingStateLoss()
            }
            // The core begins processing into the engine's current test folder.
            EventType.START_CORE_SESSION -> {
                // The running session's folder, which the upload workers' clean-up spares.
                File(gateWay.getTestFolder()).parentFile?.let { memoryCache.put(MemoryCache.CURRENT_SESSION_ID, it.name) }
                mEyeTrackingAPI.startCoreSession(
                    gateWay.getTestFolder(),
                    gateWay.basePathFile,
                    // The landmark model COPY_LANDMARK_MODEL_TO_NATIVE_FOLDER put there for this test.
                    filesDir.absolutePath + "/" + NativeAssetsFileWriter.NATIVE_FOLDER + "/" +
                        NativeAssetsFileWriter.FILE_27_LANDMARKS_DAT,
                    mProtocol?.clinicalRawDataEnable == true,
                )
            }
            // The core's end is reported back through onEndOfProcessing.
            EventType.STOP_CORE_SESSION -> mEyeTrackingAPI.stopCoreSession()
            EventType.NEW_CALIBRATION_STATUS ->
                calibrationFragment?.onNewCalibrationStatus(CalibrationStatus.values()[event.extra as Int])
            EventType.WARNING_ICON_STATE_CHANGED -> showWarningMessage(WarningIcon.values()[event.extra as Int])
            EventType.WARNING_DIRECTION_STATE_CHANGED -> showGeneralIcon(this, event)
            // The extra is an ordinal of AutoStartController.AutoStart.
            EventType.COUNTDOWN_EVENT -> showCountDown(AutoStartController.AutoStart.values()[event.extra as Int])
            // The extra is one comma-separated string; "10,5,3" becomes the three strings "10",
            // "5" and "3".
            EventType.SHOW_SMOOTH_PURSUIT_SCREEN -> addSmpFragment(this, (event.extra as String).split(","))
            // These four events are dropped when no smooth pursuit screen is attached under its
            // tag.
            EventType.SHOW_SMP_TEST_INSTRUCTION1 -> smoothPursuitFragment()?.showSMPInstruction1()
            EventType.SHOW_SMP_TEST_INSTRUCTION2 -> smoothPursuitFragment()?.showSMPInstruction2()
            EventType.START_SMP_TEST -> smoothPursuitFragment()?.startSMPTest()
            EventType.STOP_SMP_ANIMATION -> smoothPursuitFragment()?.stop()
            EventType.PREPARE_FOR_FLASH -> showPrepareForFlash(this)
            EventType.SHOW_DONT_BLINK_MESSAGE -> showTryNotToBlinkMessage(this)
            EventType.POST_FLASH_COUNTDOWN -> updatePostFlashCountdown(this, event)
            EventType.HIDE_PRE_FLASH_COUNT -> hidePreFlashCount(this)
            EventType.PLAY_VOICE_COMMAND ->
                mVoiceCommandPlayer.play(this, VoiceCommand.values()[event.extra as Int])
            // Both events share the branch; the Boolean passed is true only for TOGGLE_FLASH_ON.
            EventType.TOGGLE_FLASH_ON, EventType.TOGGLE_FLASH_OFF ->
                mCamera2Session?.toggleFlashMode(event.eventType == EventType.TOGGLE_FLASH_ON) { isActive ->
                    if (isActive) mElroBexGateWay?.flashOnEventReceived()
                }
            // Dropped when no camera is open, like the focus lock below.
            EventType.SET_CAMERA_EXPOSURE -> mCamera2Session?.setExposure(event.extra as Int)
            EventType.LOCK_AUTO_FOCUS -> mCamera2Session?.lockAutoFocus()
            // Lighting feedback for SMP, marked too dark when the extra's warning ordinal is
            // TOO_DARK.
            EventType.SHOW_SMP_LIGHT_SCREEN -> addLightingFeedbackFragment(
                LightingFeedbackFragment.newInstance(
                    lux = gateWay.getCurrentLux(),
                    testType = TestType.SMP,
                    isSMPTooDark = WarningIcon.values()[event.extra as Int] == WarningIcon.TOO_DARK,
                    isSMPOneTrackON = isOneTrack,
                ),
            )
            EventType.SHOW_PLR_LIGHTING_FAILED_SCREEN -> addLightingFeedbackFragment(
                LightingFeedbackFragment.newInstance(
                    PLRConditionsCheck.PLRConditionResult.values()[event.extra as Int],
                    gateWay.getCurrentLux(),
                    TestType.PLR,
                    isSMPOneTrackON = isOneTrack,
                ),
            )
            EventType.LIGHT_SENSOR_NOT_SUPPORTED -> showUnSupportedDeviceDialog()
            EventType.CLOSE_CAMERA -> closeCamera(this)
            EventType.SHOW_PROGRESS_INDICATOR -> showLoadingForEvent(this, event)
            EventType.HIDE_PROGRESS_INDICATOR -> hideProgressAndAnalyzeContainer(this)
            EventType.UPLOAD_FOLDER_TO_S3 -> uploadFolderToS3(event.extra as String)
            // A non-String or null extra makes the safe cast fail, so no upload is scheduled.
            EventType.SCHEDULE_S3_UPLOAD_TASK,
            EventType.SCHEDULE_S3_UPLOAD_TASK_WITHOUT_ANALYZE_API -> (event.extra as? String)?.let {
                // Nothing waits for these uploads, so their outcome is dropped; an uploader of
                // their own keeps them apart from the test upload's counters.
                val s3Upload = gateWay.getTestS3MetaData().test_data_upload
                TestS3Uploader().uploadTestFolder(
                    this, it, bucketName = s3Upload?.s3_bucket, mainUrl = mMainUrl,
                    listener = S3UploadResultListener(), baseS3Path = s3Upload?.s3_prefix,
                )
            }
            // A non-String extra skips the log upload. No baseS3Path is given, unlike the test
            // folder upload.
            EventType.UPLOAD_SESSION_LOG -> (event.extra as? String)?.let {
                // Keyed by its path below the app's files, which already holds the session's prefix.
                TestS3Uploader().uploadTestFolder(
                    this, it, bucketName = gateWay.getTestS3MetaData().test_data_upload?.s3_bucket,
                    mainUrl = mMainUrl, listener = S3UploadResultListener(),
                )
            }
            EventType.SHOW_CONNECTIVITY_DIALOG_AND_UPLOAD_FOLDER_UPON_RETRY -> {
                // The engine's extra is handed to the try-again listener so a retry can act on the
                // same data.
                val serverError = newServerErrorFragment(ServerErrorType.NO_INTERNET_CONNECTION)
                serverError.setOnTryAgainListener(ServerErrorTryAgainListener(this, serverError, event.extra))
                addServerErrorFragment(this, serverError)
            }
            EventType.SHOW_CONNECTIVITY_AND_CALL_ANALYZE_API_UPON_RETRY -> {
                val serverError = newServerErrorFragment(ServerErrorType.NO_INTERNET_CONNECTION)
                // Unlike the branch above, this one goes through the demo-aware listener and
                // addServerErrorFragmentOnRetry.
                serverError.setOnTryAgainListener(DemoAwareTryAgainListener(this, serverError, event.extra))
                addServerErrorFragmentOnRetry(this, serverError)
            }
            EventType.SHOW_NO_INTERNET_CONNECTION_RESULT_SCREEN -> {
                val serverError = newServerErrorFragment(ServerErrorType.NO_INTERNET_CONNECTION)
                serverError.setOnTryAgainListener(ConnectivityDialogTryAgainListener(this))
                addServerErrorFragment(this, serverError)
            }
            EventType.ANALYZE_API_TIMEOUT -> {
                // The progress and analysis indications are cleared first so the error screen is
                // not covered.
                hideProgressAndAnalyzeContainer(this)
                val serverError = newServerErrorFragment(ServerErrorType.SERVER_ERROR)
                // The analysis retry listener gets an empty path here.
                serverError.setOnTryAgainListener(AnalyzeRetryListener(ServerErrorType.SERVER_ERROR, this, ""))
                addServerErrorFragment(this, serverError)
            }
            EventType.SHOW_OPERATOR_SUCCESS -> {
                // Clears the progress, warning and centre indications before the success dialog.
                hideAllIndicationsFromUI()
                // The last good test: its dialog leads to the session's results.
                showPlrOperatorSuccess(this)
            }
            EventType.SHOW_SMP_SUCCESS_SCREEN,
            EventType.SHOW_MOCK_SUCCESS_RESULT_SCREEN_FOR_DEMO_MODE -> {
                // Demo mode's mocked success takes the same route as a real SMP success.
                hideAllIndicationsFromUI()
                showSuccessScreen()
            }
            EventType.SHOW_INTERRUPTED_TEST_RESULT_SCREEN -> showFailureFragment(this)
            EventType.SHOW_RUNTIME_COMPLIANCE_INTERRUPTED_TEST_RESULT_SCREEN ->
                showResultFragment(FailureFragment.FailureType.RUNTIME_COMPLIANCE)
            EventType.SHOW_LOW_SNR_ERROR_SCREEN -> showResultFragment(FailureFragment.FailureType.LOW_SNR)
            EventType.SHOW_MISSING_REACTION_TIME_ERROR_SCREEN ->
                showResultFragment(FailureFragment.FailureType.MISSING_REACTION_TIME)
            EventType.SHOW_LOW_FPS_ERROR_SCREEN -> showResultFragment(FailureFragment.FailureType.LOW_FPS)
            EventType.SHOW_PLR_RETRY_SCREEN -> showResultFragment(FailureFragment.FailureType.PLR_RETRY)
            EventType.SHOW_EXCESSIVE_BLINKING_ERROR ->
                showResultFragment(FailureFragment.FailureType.EXCESSIVE_BLINKING)
            // Brings back the result screen kept in mLastResultFragment.
            EventType.SHOW_PREVIOUS_RESULT_SCREEN -> replaceLastResultFragment(this)
            EventType.SHOW_SMP_CALIBRATION_HELP_SCREEN ->
                addFragment(SMPCalibrationHelpFragment.newInstance(), SMPCalibrationHelpFragment.TAG)
            EventType.SHOW_PLR_CALIBRATION_HELP_SCREEN ->
                addFragment(PLRCalibrationHelpFragment.newInstance(), PLRCalibrationHelpFragment.TAG)
            EventType.SHOW_SMP_ANIMATION_INSTRUCTION ->
                addFragment(TestInstructionFragment.newInstance(TestType.SMP), TestInstructionFragment.TAG)
            EventType.SHOW_PLR_AUDIO_INSTRUCTION ->
                addFragment(TestInstructionFragment.newInstance(TestType.PLR), TestInstructionFragment.TAG)
            // Nothing happens when the host set no overlay; the same instance is added each time
            // under a fixed tag.
            EventType.SHOW_CUSTOM_OVERLAY -> ElroBex.overlayFragment?.let { addFragment(it, "ElroBexOverlayFragment") }
            EventType.SHOW_SESSION_RESULTS_SCREEN -> showSessionResult(this, event.extra)
            // Finishes with the last scores, if any, on the result intent.
            EventType.TERMINATE_SESSION -> setSessionResultAndFinish()
            // The companion flags let the new instance drop old fragments and keep the category.
            EventType.TERMINATE_AND_START_A_NEW_SESSION -> recreateSessionActivity()
            else -> {
                // SHOW_USER_INTERRUPTED_SCREEN, NO_MINIMUM_SPACE_FOR_CLINICAL and the video upload
                // events need nothing on this screen.
            }
        }
    }

    // region Camera and frames

    /**
     * The calibration screen's camera view is ready: the camera opens on it and each frame goes
     * to the eye-tracking core.
     */
    fun onCalibrationViewReady(textureView: TextureView) {
        // Without an engine no camera is opened.
        val gateWay = mElroBexGateWay ?: return
        // A previous camera is closed first so two sessions never hold the camera at once.
        mCamera2Session?.EndPreviewSession()
        // Frame ids restart at 0 for each new camera, counting 0, 1, 2 in arrival order.
        mFrameId = 0
        // Each RGB frame is first reported to the engine, then queued in the core under the same
        // id. Null times are sent as empty strings.
        val camera = Camera2Session(this, YUV2RGBProcessor.RGBMatCallback { rgbMat, time, timeStamp ->
            val frameId = mFrameId++
            gateWay.notifyFrameSent(frameId, time ?: "", timeStamp ?: "", gateWay.isTestOnGoing)
            // Frames of a running test go before calibration frames in the core's queue.
            mEyeTrackingAPI.queueFrame(
                rgbMat, frameId, if (gateWay.isTestOnGoing) FramePriority.HIGH else FramePriority.LOW,
                gateWay.getCurrentFrameCaptureOptions(frameId),
            )
        }, 1f)
        // Stored before the preview starts, so flash, exposure and focus events reach this camera.
        mCamera2Session = camera
        // Example: folder "/f/t1" and base "rec" give "/f/t1/rec.mp4". Null is passed when video
        // generation is off.
        val recordingFile = if (gateWay.isGenerateVideoEnable) gateWay.getTestFolder() + "/" + gateWay.basePathFile + ".mp4" else null
        camera.startPreviewSession(
            this, recordingFile, textureView,
            gateWay.cameraDirection == CameraDirection.FRONT_CAMERA,
        ) {
            // Runs once the preview is up: the engine gets the video size, if known, before
            // capture and its start log.
            camera.mVideoSize?.let { gateWay.setVideoDimensions(it.width, it.height) }
            camera.startVideoCapture()
            gateWay.logStartVideoRecord()
        }
    }

    /** The calibration screen stopped: its camera is closed with it. */
    fun calibrationScreenOnStop() {
        // Closes the camera; the field is then nulled so later camera events are dropped.
        mCamera2Session?.EndPreviewSession()
        mCamera2Session = null
    }

    /**
     * Called by the eye-tracking core.
     */
    override fun onNewProcessedData(processedData: ProcessedFrameData) {
        // The engine gets the data on the caller's thread; only the screen update is posted to the
        // UI thread.
        mElroBexGateWay?.onNewEyesData(processedData)
        runOnUiThread {
            // The fragment is read when the posted block runs, so data arriving after calibration
            // ends is dropped.
            calibrationFragment?.getDataFromImageProcessor(processedData.calibrationData, processedData.eyesRect)
        }
    }

    /**
     * The end of the core's processing is passed on to the engine.
     */
    override fun onEndOfProcessing() {
        mElroBexGateWay?.onEndOfProcessing()
    }

    // endregion

    // region Server calls

    fun callStartSessionAPI() {
        // All server calls return early without an engine and post their replies to the UI thread.
        val gateWay = mElroBexGateWay ?: return
        mCreateSessionAPICaller.callCreateSessionAPI(
            mMainUrl, gateWay.getCurrentTime(TIME_FORMAT), protocol.sessionType, gateWay.hostAppName,
            mSessionOperator.subjectID, mUserId, gateWay.appVersion,
            gateWay.devicePlatform, gateWay.deviceBrand, gateWay.deviceModel, Build.VERSION.RELEASE,
            protocol.demoMode, mApiKey,
            object : OnStartSessionResponse {
                override fun onStartSessionResponse(
                    createSessionResponse: CreateSessionResponse?,
                    httpStatusCode: Int?, error: String?,
                ) = runOnUiThread {
                    // Any error screen from an earlier try is removed before the new reply is
                    // handled.
                    dismissErrorFragment()
                    if (createSessionResponse != null) {
                        // A reply without a session id passes an empty id to the engine.
                        gateWay.onStartSessionResponse(true, createSessionResponse.sessionId ?: "")
                    } else {
                        // A missing HTTP status counts as 0; the error type found goes to the
                        // listener, which shows the matching screen.
                        ServerErrorFragment.getErrorType(
                            this@ElroBexSessionActivity, httpStatusCode ?: 0,
                            ServerErrorTypeListener(this@ElroBexSessionActivity),
                        )
                    }
                }
            },
        )
    }

    /**
     * Creates the server test for the engine's current test type, inside the current session.
     */
    fun callCreateTestAPI() {
        val gateWay = mElroBexGateWay ?: return
        mCreateTestAPICaller.callCreateTestAPI(
            mMainUrl, gateWay.getCurrentTime(TIME_FORMAT), gateWay.currentTestType.name,
            gateWay.getCurrentSessionId(), gateWay.hostAppName, mSessionOperator.subjectID,
            mUserId, gateWay.appVersion, gateWay.devicePlatform,
            gateWay.deviceBrand, gateWay.deviceModel, Build.VERSION.RELEASE, mApiKey,
            object : OnCreateTestResponse {
                override fun onCreateTestResponse(
                    createTestResponse: CreateTestResponse?,
                    httpStatusCode: Int?, error: String?,
                ) = runOnUiThread {
                    // Any error screen from an earlier try is removed before the new reply is
                    // handled.
                    dismissErrorFragment()
                    if (createTestResponse != null) {
                        // A missing id becomes empty and missing S3 metadata a default
                        // TestS3MetaData.
                        gateWay.onCreateTestResponse(
                            true, createTestResponse.testId ?: "", createTestResponse.s3Metadata ?: TestS3MetaData(),
                        )
                    } else {
                        // The progress bar is hidden on failure so the error screen is not
                        // covered.
                        hideProgressBar()
                        ServerErrorFragment.getErrorType(
                            this@ElroBexSessionActivity, httpStatusCode ?: 0,
                            CreateTestErrorTypeListener(this@ElroBexSessionActivity),
                        )
                    }
                }
            },
        )
    }

    /** The test's outcome is sent for the record; the session goes on whatever the reply. */
    private fun callCompleteTestAPI() {
        val gateWay = mElroBexGateWay ?: return
        mCompleteTestAPICaller.callCompleteTest(
            mMainUrl, mSessionOperator.subjectID, mUserId,
            gateWay.currentTestType.name, gateWay.getCurrentTime(TIME_FORMAT),
            gateWay.getCurrentSessionId(), gateWay.currentTestStatus, gateWay.getCurrentTestId(),
            gateWay.hostAppName, gateWay.appVersion, gateWay.devicePlatform, gateWay.deviceBrand,
            gateWay.deviceModel, Build.VERSION.RELEASE, gateWay.currentTestMetadata, mApiKey,
            object : OnCompleteTestResponse {
                // Unlike the other replies this one is not posted to the UI thread; it only writes
                // a log record.
                override fun onCompleteTestResponse(
                    completeTestResponse: CompleteTestResponse?,
                    httpsStatusCode: Int?, error: String?,
                ) {
                    addMobileLogRecord(
                        LogRecord(
                            LogLevel.INFO,
                            LogRecordType.NETWORK,
                            "Complete test response return in success: ${completeTestResponse != null}",
                        ),
                    )
                }
            },
        )
    }

    /** Uploads the test folder; when done the engine is told, and it goes on to the analysis. */
    fun uploadFolderToS3(path: String) {
        // The bucket and prefix come from the S3 metadata of the test-creation reply.
        val gateWay = mElroBexGateWay ?: return
        val s3Upload = gateWay.getTestS3MetaData().test_data_upload
        // The injected uploader is reused for every test, so it is reset before each upload.
        mTestS3Uploader.reset()
        // Uploads the test folder at path to the bucket and prefix from the current test's S3
        // metadata.
        mTestS3Uploader.uploadTestFolder(
            this, path, bucketName = s3Upload?.s3_bucket, mainUrl = mMainUrl, baseS3Path = s3Upload?.s3_prefix,
            listener = object : TestS3Uploader.OnS3UploadResult {
                // Both outcomes reach the engine on the UI thread with the same path; a full
                // failure also carries its reason.
                override fun onResult(allFilesUploadedSuccessfully: Boolean) = runOnUiThread {
                    gateWay.onCompletionOfS3Upload(allFilesUploadedSuccessfully, path, null)
                }

                override fun onError(errorFailedReason: S3UploadFailedReason) =
                    runOnUiThread { gateWay.onCompletionOfS3Upload(false, path, errorFailedReason) }
            },
        )
    }

    /**
     * Sends the test folder, its files and S3 metadata, with the subject's year of birth and
     * gender.
     */
    fun callAnalyzeAPI(path: String) {
        val gateWay = mElroBexGateWay ?: return
        mAnalyzeApiCaller.callAnalyzeAPI(
            this, path, mMainUrl, gateWay.getCurrentTestId(), gateWay.getCurrentSessionId(),
            gateWay.currentTestType.name, gateWay.getCurrentTime(TIME_FORMAT), gateWay.getTestFiles(),
            gateWay.getTestS3MetaData(), gateWay.hostAppName, mSessionOperator.subjectID,
            gateWay.appVersion, gateWay.devicePlatform, gateWay.deviceBrand, gateWay.deviceModel,
            Build.VERSION.RELEASE, protocol.subjectYearOfBirth, protocol.subjectGender, mApiKey,
            object : OnAnalisisResponse {
                override fun onAnalysisResponse(
                    analysisResponse: AnalysisResponse?, httpStatusCode: Int?, error: String?,
                ) = runOnUiThread {
                    // A retry's error screen goes, whatever the reply; a new failure adds its own.
                    dismissErrorFragment()
                    // A good reply goes through handleAnalysisResponse, as demo mode's does.
                    if (analysisResponse != null) {
                        handleAnalysisResponse(analysisResponse)
                    } else {
                        // On failure, indications are cleared before the error type lookup picks a
                        // screen.
                        hideAllIndicationsFromUI()
                        ServerErrorFragment.getErrorType(
                            this@ElroBexSessionActivity, httpStatusCode ?: 0,
                            AnalyzeErrorTypeListener(this@ElroBexSessionActivity, path),
                        )
                    }
                }
            },
        )
    }

    /**
     * The analysis came back (null: none, as in demo mode's retry): the engine decides the result
     * screen.
     */
    fun handleAnalysisResponse(response: AnalysisResponse?) {
        // Without an engine the response is dropped.
        val gateWay = mElroBexGateWay ?: return
        // Outside demo mode, a null response stays null and the engine receives null.
        val analysis = response
            ?: if (mProtocol?.demoMode == true) DemoModeMocker.mockAnalyseResponse(this, gateWay.currentTestType) else null
        // The SDK model is converted to the shared engine's type.
        gateWay.onAnalyzeApiResponse(analysis?.toSharedAnalysisResponse())
    }

    /**
     * The event is kept for the error listener, which can repeat this call with it.
     */
    fun callCompleteAndScoreAPI(elroBexEvent: ElroBexEvent) {
        val gateWay = mElroBexGateWay ?: return
        // A demo session never reaches the server.
        if (mProtocol?.demoMode == true) {
            // Demo mode has no server: the mocked scores stand in for the reply.
            onSessionScored(gateWay, DemoModeMocker.mockCompleteAndScoreResponse(this, !gateWay.hasCompletedSecondPLR()))
            return
        }
        // Sends the session metadata so the server can complete and score the session.
        mCompleteAndScoreAPICaller.callCompleteAndScoreAPI(
            mMainUrl, gateWay.getCurrentTime(TIME_FORMAT), gateWay.getCurrentSessionId(),
            gateWay.getSessionMetaDataInfo(), gateWay.hostAppName, mSessionOperator.subjectID,
            gateWay.appVersion, gateWay.devicePlatform, gateWay.deviceBrand, gateWay.deviceModel,
            Build.VERSION.RELEASE, mApiKey,
        ) { response, httpStatusCode, _ ->
            runOnUiThread {
                // Both the mocked and the real reply go through onSessionScored.
                if (response != null) {
                    onSessionScored(gateWay, response)
                } else {
                    // The progress bar is hidden before the error screen shows.
                    hideProgressBar()
                    ServerErrorFragment.getErrorType(
                        this, httpStatusCode ?: 0, CompleteAndScoreErrorTypeListener(this, elroBexEvent),
                    )
                }
            }
        }
    }

    /**
     * Keeps the session's scores for its result and for the score screen's report download (with
     * the session folder's time stamp), then lets the engine show them.
     */
    private fun onSessionScored(gateWay: ElroBexGateWay, response: CompleteAndScoreResponse) {
        // Stored before the engine acts, so a TERMINATE_SESSION that follows has the scores for
        // the result intent.
        mLastCompleteAndScoreResponse = response
        memoryCache.put(
            MemoryCache.LAST_SESSION_DATA_CACHE_KEY,
            SessionData(gateWay.getCurrentSessionId(), response, memoryCache.get(MemoryCache.CURRENT_SESSION_ID) as? String),
        )
        // The engine decides from here what screen follows.
        gateWay.onCompleteAndScoreResponse(response)
    }

    // endregion

    // region Screens

    fun addSMPFragment(continuesDurationInSeconds: Int, reversingDurationInSeconds: Int, numDirectionChange: Int) {
        // Added on top of the container's current content, not replacing it, under the tag that
        // smoothPursuitFragment looks up.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                SmoothPursuitFragment.newInstance(
                    continuesDurationInSeconds, reversingDurationInSeconds, numDirectionChange,
                ),
                SmoothPursuitFragment.TAG,
            )
            .commitAllowingStateLoss()
    }

    /** The score screen for the session's complete-and-score reply. */
    fun showSessionResultScreen(response: CompleteAndScoreResponse) {
        // Returns before any screen change when no engine exists.
        val gateWay = mElroBexGateWay ?: return
        // Stored again here so the result intent matches the scores on screen.
        mLastCompleteAndScoreResponse = response
        // The reply travels to the fragment as a JSON string built with its serializer.
        val scoreFragment = ScoreFragment.newInstance(
            completeAndScoreResult = Json.encodeToString(
                CompleteAndScoreResponse.serializer(), response,
            ),
            isDemo = protocol.demoMode,
            sessionCategory = protocol.sessionCategory,
            subjectId = mSessionOperator.subjectID,
            subjectName = mSessionOperator.subjectName,
            mainUrl = mMainUrl,
            apiKey = mApiKey,
            sessionTimeStr = gateWay.getSessionTimeString(),
        )
        // Replaces every screen in the container with the score screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, scoreFragment, ScoreFragment.TAG)
            .commitAllowingStateLoss()
        // The engine is told only after the transaction is committed.
        gateWay.onUserInteraction(UserInteraction.ScoreScreenIsPresented)
    }

    /**
     * The engine, not this class, shows the video instructions.
     */
    fun showVideoInstructionsScreen() =
        userInteraction(UserInteraction.SeeVideoInstructionsClickedOnCalibrationHelp)

    fun showInstructionsScreen() = userInteraction(UserInteraction.SeeInstructionsClickedOnCalibrationHelp)

    /**
     * Hidden rather than removed, so the fragment stays attached under its tag; onBackPressed
     * skips it while it is hidden.
     */
    fun hideSuccessFragment() {
        supportFragmentManager.findFragmentByTag(SuccessFragment.TAG)?.let {
            supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
        }
    }

    /** Clears the progress, analysis, warning and centre indications over the screens. */
    fun hideAllIndicationsFromUI() {
        // Each indication is set separately; the general icon is cleared by passing null.
        mViewMvc.setProgressBarVisibility(false)
        mViewMvc.setAnalyzeContainerVisibility(false)
        mViewMvc.setGeneralIcon(null)
        mViewMvc.setCenterIconContainerVisibility(false)
        mViewMvc.setNPCContainerVisibility(false)
    }

    fun showProgressBar() = mViewMvc.setProgressBarVisibility(true)

    fun hideProgressBar() = mViewMvc.setProgressBarVisibility(false)

    /** Removes the server error screen, if one is up. */
    fun dismissErrorFragment() {
        // A no-op when no error screen is attached.
        removeFragmentByTag(ServerErrorFragment.TAG)
    }

    /** Full screen: the system bars are hidden until swiped in. */
    fun hideSystemBars() {
        // The controller call is null-safe, so nothing happens when none is returned.
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    // endregion

    // region User presses

    fun userPressedRepeatTest() {
        // The error screen goes first so it does not stay above the repeated test.
        dismissErrorFragment()
        userInteraction(UserInteraction.RepeatTest)
    }

    /**
     * The press handlers below forward one UserInteraction each; the engine decides what follows.
     */
    fun userPressedEndSession() = userInteraction(UserInteraction.EndSessionClicked)

    fun userPressedDoneButton() = userInteraction(UserInteraction.DoneButtonIsClicked)

    fun userPressNextTest() = userInteraction(UserInteraction.NextTestClicked)

    fun userPressHelpButtonOnCalibration() = userInteraction(UserInteraction.HelpButtonIsClickedOnCalibration)

    fun userPressedStartNowOnPreTest() = userInteraction(UserInteraction.StartNowOnPreTest)

    fun userPressedRepeatSession() = userInteraction(UserInteraction.RepeatSessionIsClickedOnMelsaTorScore)

    fun onUserPressedCompleteSessionOnScoreScreen() =
        userInteraction(UserInteraction.CompleteSessionIsClickedOnMelsaTorScore)

    fun userCancelDeviceNotSupportedDialog() = userInteraction(UserInteraction.CancelDeviceNotSupported)

    fun onTestScreenLoaded() = userInteraction(UserInteraction.TestScreenLoaded)

    /**
     * Forces the engine to end the test in progress.
     */
    fun forceEndTest() = userInteraction(UserInteraction.ForceEndTest)

    /** Ends the session from any screen; the engine closes the camera and completes the session. */
    fun endSession() = userInteraction(UserInteraction.EndSessionClicked)

    /**
     * Dropped when no engine exists, as is addMobileLogRecord.
     */
    fun trackEvent(event: AnalyticsEvent) {
        mElroBexGateWay?.trackEvent(event)
    }

    fun addMobileLogRecord(logRecord: LogRecord) {
        mElroBexGateWay?.addMobileLogRecord(logRecord)
    }

    /**
     * Every user press funnels through here; with no engine, presses do nothing.
     */
    private fun userInteraction(userInteraction: UserInteraction) {
        mElroBexGateWay?.onUserInteraction(userInteraction)
    }

    // endregion

    // region Result

    /** Finishes with the given error as the session result. */
    fun setErrorResultAndFinish(error: ElroBexError) {
        // The session id is null when no engine exists.
        val result = ElroBexSessionResult(sessionId = mElroBexGateWay?.getCurrentSessionId(), error = error)
        // RESULT_OK is set for errors too; the error is carried inside the result.
        setResult(RESULT_OK, Intent().putExtra(ElroBex.ELROBEX_SESSION_RESULT, result))
        finish()
    }

    /** Finishes with the scores of the last complete-and-score reply, or an empty result. */
    private fun setSessionResultAndFinish() {
        // The id is read before finishing, while the engine still holds it.
        val sessionId = mElroBexGateWay?.getCurrentSessionId()
        // Without a score reply the result has only the session id.
        val result = mLastCompleteAndScoreResponse?.toElroBexSessionResult(sessionId)
            ?: ElroBexSessionResult(sessionId = sessionId)
        setResult(RESULT_OK, Intent().putExtra(ElroBex.ELROBEX_SESSION_RESULT, result))
        finish()
    }

    // endregion

    private var mLastCompleteAndScoreResponse: CompleteAndScoreResponse? = null

    /**
     * Every server error screen is built here so that closing any of them uses
     * onCloseErrorFragment.
     */
    private fun newServerErrorFragment(errorType: ServerErrorType): ServerErrorFragment {
        // With no engine the error screen is built for SMP.
        val testType = mElroBexGateWay?.currentTestType ?: TestType.SMP
        return ServerErrorFragment.newInstance(errorType, testType).apply {
            setOnCloseClickedListener(onCloseErrorFragment)
        }
    }

    /**
     * Indications are cleared before the failure screen so none stays over it.
     */
    private fun showResultFragment(failureType: FailureFragment.FailureType) {
        hideAllIndicationsFromUI()
        showFailureFragment(this, failureType)
    }

    /**
     * Added on top, so the screen below stays and these overlays sit above it; closing one shows
     * it again.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, tag)
            .commitAllowingStateLoss()
    }

    /**
     * A missing tag is a no-op.
     */
    private fun removeFragmentByTag(tag: String) {
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /**
     * Null when no fragment has that tag or it is of another type, so the SMP events using it are
     * dropped.
     */
    private fun smoothPursuitFragment() =
        supportFragmentManager.findFragmentByTag(SmoothPursuitFragment.TAG) as? SmoothPursuitFragment

    /** A calibration warning shown as the calibration screen's message. */
    private fun showWarningMessage(warningIcon: WarningIcon) {
        // Exhaustive over WarningIcon; NONE maps to null, which clears the message, and both
        // distance warnings share one text.
        val message = when (warningIcon) {
            WarningIcon.NONE -> null
            WarningIcon.NO_FACE -> getString(R.string.warning_no_face)
            WarningIcon.MOVE_FURTHER, WarningIcon.MOVE_CLOSER ->
                getString(R.string.be_smp_calibration_distance_warning)
            WarningIcon.TOO_BRIGHT -> getString(R.string.warning_room_too_bright)
            WarningIcon.TOO_DARK -> getString(R.string.warning_room_too_dark)
        }
        calibrationFragment?.setGeneralMessage(message)
    }

    /** The count before a test starts on its own, on the calibration screen. */
    private fun showCountDown(autoStart: AutoStartController.AutoStart) {
        when (autoStart) {
            AutoStartController.AutoStart.THREE -> calibrationFragment?.updateSmpFlashCountDown(getString(R.string.three))
            AutoStartController.AutoStart.TWO -> calibrationFragment?.updateSmpFlashCountDown(getString(R.string.two))
            AutoStartController.AutoStart.ONE -> calibrationFragment?.updateSmpFlashCountDown(getString(R.string.one))
            // Both the start and an abort remove the count from the screen.
            AutoStartController.AutoStart.GO, AutoStartController.AutoStart.ABORT -> calibrationFragment?.hidePreFlashCount()
        }
    }

    /**
     * These statics outlive an instance, which is how a recreated activity learns what its
     * predecessor asked for.
     */
    companion object {
        /**
         * The date format for every server request time.
         */
        private const val TIME_FORMAT = DateFormats.SESSION_SERVER_REQ_DATE_FORMAT

        /** Set before [recreate] so the new instance drops the restored fragments. */
        var shouldClearFragmentsBackStack = false

        /** The session category of the session before a recreate. */
        var previousSessionCategory: SessionCategory? = null
    }
}

/*
 * Exposes a process-wide singleton that fronts the SDK. initialize stores an API key and key id.
 * getSessionReport, both startSession overloads and getTrendsFragmentInstance refuse to run before
 * initialize; the key id becomes part of a base URL, and the key is passed to the session activity
 * and to fragments. A session starts by packing the protocol, the operator and both credentials
 * into an Intent for ElroBexSessionActivity. That Intent goes out through a registered result
 * launcher, a deferred launch, startActivity or startActivityForResult. registerForSessionResult
 * must be called before the host activity's onCreate, so its lifecycle observer can register the
 * launcher and run any launch that startSession put off.
 */
package com.elrobex.braineyecore.elroBexAndroid.api

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResult
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResultCallback
import com.elrobex.braineyecore.elroBexAndroid.api.results.GetSessionReportCallback
import com.elrobex.braineyecore.elroBexAndroid.auth.SessionOperator
import com.elrobex.braineyecore.elroBexAndroid.auth.VideosCredentialsKeeper
import com.elrobex.braineyecore.elroBexAndroid.camera.Log
import com.elrobex.braineyecore.elroBexAndroid.data.ClinicalRawDataUploaderWorker
import com.elrobex.braineyecore.elroBexAndroid.data.TaskSchedulerServiceAlarmReceiver
import com.elrobex.braineyecore.elroBexAndroid.data.TrainingRawDataUploaderWorker
import com.elrobex.braineyecore.elroBexAndroid.data.VideoUploaderWorker
import com.elrobex.braineyecore.elroBexAndroid.data.VideosInfoExtractor
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PDFS3Downloader
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.custom.ElroBexOverlayFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsFragment
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.videos.VideosInfo
import kotlinx.serialization.json.Json
import java.io.File

class ElroBex private constructor() : IElroBex {

    /**
     * Resets the per-session flags and clears the stored analytics JSON, so each session starts
     * from a fresh state; both startSession overloads call this before they build their intent.
     */
    private fun uninitializeSharedPrefsProperties(context: Context) {
        val preferences = ElrobexPreferences.getInstance(context)
        preferences.setBoolean(KEY_HAS_USER_SAW_CALIBRATION_AT_LEAST_ONCE, false)
        preferences.setBoolean(KEY_USER_STARTED_A_SESSION, false)
        preferences.setBoolean(KEY_SCORE_SCREEN_PRESENTED, false)
        preferences.setString(KEY_ANALYTICS_JSON_STRING, null)
    }

    /**
     * Throws IllegalStateException before initialize. Otherwise it hands the download to a new
     * PDFS3Downloader, and the listener below relays the outcome to callback.
     */
    override fun getSessionReport(
        context: Context,
        bucket: String,
        prefix: String,
        sessionStartTime: String,
        callback: GetSessionReportCallback
    ) {
        if (!isInitialized)
            throw IllegalStateException("ElroBex SDK is not initialized. Please call init() method first.")

        // Uses the same host pattern as getMainUrl; if keyId is null, string interpolation inserts
        // the text null into the host.
        val mainUrl = "https://${this.keyId}-api.sdkhost.example"
        PDFS3Downloader().downloadPDF(
            context,
            mainUrl,
            prefix,
            bucket,
            sessionStartTime,
            getPdfDownloadListener(callback)
        )
    }

    /**
     * Maps the downloader's three outcomes onto the two-method GetSessionReportCallback. A timeout
     * is reported through onError with a fixed message, so callers cannot tell it apart from other
     * errors except by that text.
     */
    private fun getPdfDownloadListener(callback: GetSessionReportCallback) =
        object : PDFS3Downloader.Listener {
            override fun onPDFReady(file: File) {
                callback.onReportAvailable(file)
            }

            override fun onError(error: String) {
                callback.onError(error)
            }

            override fun onTimeOut() {
                callback.onError("Download Time Out")
            }
        }

    /**
     *  This function is used to upload the videos that are not uploaded yet
     */
    override fun uploadVideos(
        context: Context,
        showProgressOnNotification: Boolean,
        showNoVidoesToast: Boolean
    ) {
        VideoUploaderWorker.startNow(context, false)
    }

    override fun setUploadVideosAllowed(context: Context, isUploadVideosAllowed: Boolean) {
        VideosCredentialsKeeper().setVideosUploadAllowed(context, isUploadVideosAllowed)
    }

    override fun setTestOverlayFragment(fragment: ElroBexOverlayFragment) {
        overlayFragment = fragment
    }

    /**
     * Validates a 24-hour clock time before storing it and scheduling the alarm. For example, (23,
     * 59) is stored, scheduled and returns true, while (24, 0) or (9, 60) stores nothing,
     * schedules nothing and returns false.
     */
    override fun scheduleVideoUpload(context: Context, hourOfDay: Int, minute: Int): Boolean {
        return if (hourOfDay in 0..23 && minute in 0..59) {
            VideosCredentialsKeeper().storeVideoUploadTime(context, hourOfDay, minute)
            TaskSchedulerServiceAlarmReceiver.schedule(context, hourOfDay, minute, false)
            true
        } else false
    }

    override fun cancelVideoUpload(context: Context) {
        TaskSchedulerServiceAlarmReceiver.cancel(context)
    }

    override fun getVideosInfo(context: Context): VideosInfo {
        return VideosInfoExtractor().getVideosInfo(context)
    }

    override fun forcePendingFilesUpload(context: Context) {
        VideoUploaderWorker.startNow(context, false)
        ClinicalRawDataUploaderWorker.startNow(context)
        TrainingRawDataUploaderWorker.startNow(context)
    }

    /**
     * Cancels only the clinical raw-data uploads; the video and training workers started by
     * forcePendingFilesUpload are not touched here.
     */
    override fun cancelForcedPendingFilesUpload(context: Context) {
        ClinicalRawDataUploaderWorker.cancelAllUploads(context)
    }

    /**
     * Written only by initialize, which accepts nulls, so a caller that reads this with !! depends
     * on a non-null key having been passed.
     */
    private var apiKey: String? = null
    private var keyId: String? = null

    /**
     * Set to true by initialize and never reset in this class. getScoreFragmentInstance does not
     * check it.
     */
    private var isInitialized = false;

    /**
     * These values serve as Intent extra names for the session activity and as ElrobexPreferences
     * keys. Renaming one breaks reading any extra or stored value written under the old name.
     */
    companion object {
        private const val LOG_TAG = "ElroBex"
        const val KEY_AUTH_CREDENTIALS = "KEY_AUTH_CREDENTIALS"
        const val KEY_SESSION_OPERATOR = "KEY_SESSION_OPERATOR"
        const val KEY_API_KEY = "KEY_API_KEY"
        const val KEY_ID = "KEY_ID"
        const val KEY_PROTOCOL = "KEY_PROTOCOL"
        const val KEY_HAS_USER_SAW_CALIBRATION_AT_LEAST_ONCE =
            "KEY_HAS_USER_SAW_CALIBRATION_AT_LEAST_ONCE"
        const val KEY_USER_STARTED_A_SESSION =
            "KEY_USER_STARTED_A_SESSION"
        const val KEY_SCORE_SCREEN_PRESENTED =
            "KEY_SCORE_SCREEN_PRESENTED"
        const val KEY_SCORE_RESULT_STRING =
            "KEY_SCORE_RESULT_STRING"
        const val KEY_ANALYTICS_JSON_STRING =
            "KEY_ANALYTICS_JSON_STRING"
        /**
         * Static, so it outlives any single activity; setTestOverlayFragment is the only place
         * shown that writes it.
         */
        var  overlayFragment: ElroBexOverlayFragment? = null

        /**
         * This is double-checked locking. The volatile read skips the lock once the instance
         * exists, and the second null check inside synchronized makes sure only one ElroBex is
         * created when threads race.
         */
        @Volatile
        private var instance: ElroBex? = null
        fun getInstance(): ElroBex {
            return instance ?: synchronized(this) {
                instance ?: ElroBex().also { instance = it }
            }
        }

        /**
         * Extra name under which the session activity's result Intent carries the
         * ElroBexSessionResult parcel that the observer reads.
         */
        const val ELROBEX_SESSION_RESULT = "ELROBEX_SESSION_RESULT"
    }

    /**
     * Launcher registered by the current lifecycle observer. It stays null until that observer's
     * onCreate, and it is reset by registerForSessionResult and by the matching onDestroy.
     */
    private var activityResultRegistry: ActivityResultLauncher<Intent>? = null
    /**
     * Set by registerForSessionResult. A deferred launch clears it when it runs, and so does the
     * current observer's onDestroy. While it is true and no launcher exists, startSession defers
     * the launch instead of calling startActivity.
     */
    private var waitForLifeCycleObserver = false
    /**
     * Holds at most one deferred launch, so a second startSession before onCreate replaces the
     * first.
     */
    private var onLifeCycleObserverCallback: (() -> Unit)? = null

    /**
     * Derives the host from keyId; for example, keyId "abc" gives a host beginning with "abc-api".
     */
    private fun getMainUrl(): String {
        return "https://${this.keyId}-api.sdkhost.example"
    }


    /**
     * Does not check isInitialized; apiKey!! throws NullPointerException if no non-null key was
     * stored. The response reaches the fragment as JSON text, and a null title is passed as an
     * empty string.
     */
    override fun getScoreFragmentInstance(
        context: Context,
        subjectId: String?,
        subjectName: String?,
        sessionCategory: SessionCategory,
        showHistoryButton: Boolean,
        showCompleteSessionButton: Boolean,
        title: String?,
        showBackIcon: Boolean,
        completeAndScoreResponse: CompleteAndScoreResponse,
        sessionTimeStr: String?
    ): ScoreFragment {

        val scoreStr = Json.encodeToString(CompleteAndScoreResponse.serializer(), completeAndScoreResponse)
        val isDemoMode = ElrobexPreferences.getInstance(context).isDemoMode()
        return ScoreFragment.newInstance(
            scoreStr,
            isDemoMode,
            showBackIcon,
            title ?: "",
            showCompleteSessionButton,
            showHistoryButton,
            sessionCategory,
            subjectId,
            subjectName,
            getMainUrl(),
            apiKey!!,
            sessionTimeStr
        )
    }

    /**
     * Stores both values without validating them and marks the SDK initialized; a later call
     * overwrites both.
     */
    override fun initialize(
        apiKey: String?,
        keyId: String?
    ) {
        this.apiKey = apiKey;
        this.keyId = keyId

        this.isInitialized = true;
    }

    /**
     * Resets the session preferences, then builds an Intent with the encoded protocol, the
     * operator JSON and both credentials. Nothing is launched if the activity is finishing or
     * destroyed. A registered launcher launches at once, so the result reaches the callback. If
     * registerForSessionResult ran but the observer's onCreate has not, the launch is stored for
     * the observer. Otherwise startActivity is used, and no result comes back.
     */
    override fun startSession(
        activity: AppCompatActivity,
        elroBexConfig: ElroBexConfig
    ) {
        if(isInitialized){
            uninitializeSharedPrefsProperties(activity)
            val operatorNamePrefix =
                ElrobexPreferences.getInstance(activity).getOperatorName()
            // The operator name prefix comes from preferences; the subject id and name come from
            // the config.
            val sessionOperator =
                SessionOperator(operatorNamePrefix, elroBexConfig.subjectId, elroBexConfig.name)
            val protocol = elroBexConfig.toSharedProtocol(activity)
            val intent = Intent(activity, ElroBexSessionActivity::class.java).apply {
                putExtra(KEY_PROTOCOL, protocol.encodeToString())
                putExtra(KEY_SESSION_OPERATOR, sessionOperator.toJsonString())
                putExtra(KEY_API_KEY, apiKey);
                putExtra(KEY_ID, keyId);
            }
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (activityResultRegistry != null) {
                    activityResultRegistry!!.launch(intent)
                } else {
                    // The launcher is registered in onCreate of the lifecycle observer; defer until then
                    if (waitForLifeCycleObserver) {
                        onLifeCycleObserverCallback = {
                            waitForLifeCycleObserver = false;
                            activityResultRegistry?.launch(intent);
                        }
                    } else activity.startActivity(intent);
                }
            }
        }else{
            throw IllegalStateException("ElroBex SDK is not initialized. Please call init() method first.");
        }
    }

    /**
     * Builds the same Intent as the other overload but always uses startActivityForResult, so the
     * result arrives in the host's onActivityResult with requestCode. It skips the
     * finishing/destroyed check and ignores any registered launcher.
     */
    override fun startSession(
        activity: AppCompatActivity,
        elroBexConfig: ElroBexConfig,
        requestCode: Int
    ) {
        if(isInitialized){
            uninitializeSharedPrefsProperties(activity)
            val operatorNamePrefix =
                ElrobexPreferences.getInstance(activity).getOperatorName()
            val sessionOperator =
                SessionOperator(operatorNamePrefix, elroBexConfig.subjectId, elroBexConfig.name)
            val protocol = elroBexConfig.toSharedProtocol(activity)
            val intent = Intent(activity, ElroBexSessionActivity::class.java).apply {
                putExtra(KEY_PROTOCOL, protocol.encodeToString())
                putExtra(KEY_SESSION_OPERATOR, sessionOperator.toJsonString())
                putExtra(KEY_API_KEY, apiKey);
                putExtra(KEY_ID, keyId);
            }
            activity.startActivityForResult(intent, requestCode)
        }else{
            throw IllegalStateException("ElroBex SDK is not initialized. Please call init() method first.")
        }
    }


    override fun registerForSessionResult(
        activity: AppCompatActivity,
        resultCallback: ElroBexSessionResultCallback?
    ) {
        // Must be called before the activity reaches onCreate, otherwise the observer's onCreate
        // fires later than startSession expects. An earlier activity's launcher is dropped, so
        // startSession waits for this activity's own.
        waitForLifeCycleObserver = true;
        activityResultRegistry = null
        activity.lifecycle.addObserver(
            ElroBexLifecycleObserver(activity, resultCallback)
        );
    }


    /**
     * Inner class, so it writes the singleton's launcher and deferred-launch fields directly. It
     * registers the launcher when the host is created and gives it up when the host is destroyed.
     */
    private inner class ElroBexLifecycleObserver(
        private val activity: ComponentActivity,
        private val resultCallback: ElroBexSessionResultCallback?
    ) : DefaultLifecycleObserver {
        /**
         * Kept so onDestroy can tell whether a later registration has already replaced this
         * observer's launcher.
         */
        private var launcher: ActivityResultLauncher<Intent>? = null

        override fun onCreate(owner: LifecycleOwner) {
            // Registered with owner under a fixed key, so the registry unregisters it when the
            // owner is destroyed.
            activityResultRegistry = activity.activityResultRegistry.register(
                "elroBexResultRegistry",
                owner,
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val data = result.data
                // Stays null when the session returns no data or no parcel; the callback is still
                // invoked with null.
                var elroBexSessionResult: ElroBexSessionResult? = null
                // API 33 and later use the typed getParcelableExtra; older versions only offer the
                // untyped form.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    elroBexSessionResult = data?.getParcelableExtra(ELROBEX_SESSION_RESULT)
                } else {
                    elroBexSessionResult =
                        data?.getParcelableExtra(
                            ELROBEX_SESSION_RESULT,
                            ElroBexSessionResult::class.java
                        )
                }
                Log.d(LOG_TAG, "ElroBexSessionResult: $elroBexSessionResult");
                resultCallback?.onResult(elroBexSessionResult);
            }
            launcher = activityResultRegistry
            // Runs the launch deferred by startSession now that the launcher exists, and clears
            // waitForLifeCycleObserver. A deferred launch runs once.
            onLifeCycleObserverCallback?.invoke();
            onLifeCycleObserverCallback = null
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // The registry unregisters this launcher on destroy; drop it only if it is still the current one.
            if (launcher != null && activityResultRegistry === launcher) {
                activityResultRegistry = null
                waitForLifeCycleObserver = false
            }
            launcher = null
        }
    }

    override fun getTrendsFragmentInstance(subjectId: String): TrendsFragment {
        if (!isInitialized)
            throw IllegalStateException("ElroBex SDK is not initialized. Please call init() method first.")

        val mainUrl = "https://${this.keyId}-api.sdkhost.example"

        return TrendsFragment.newInstance(subjectId, mainUrl, this.apiKey!!);
    }
}

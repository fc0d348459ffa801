package com.elrobex.braineyecore.elroBexAndroid.api

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResultCallback
import com.elrobex.braineyecore.elroBexAndroid.api.results.GetSessionReportCallback
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.custom.ElroBexOverlayFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsFragment
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.videos.VideosInfo

/**
 * The SDK's public calls, as a host app makes them through [ElroBex.getInstance]. Calls that
 * reach the SDK's server need [initialize] first and throw [IllegalStateException] without it.
 */
interface IElroBex {

    /** Sets the API key and the key id (which names the server host); call it once, before any other call. */
    fun initialize(apiKey: String?, keyId: String?)

    /**
     * Starts a session screen for the subject in [elroBexConfig]. The result goes to the callback
     * given to [registerForSessionResult], if one was registered.
     */
    fun startSession(activity: AppCompatActivity, elroBexConfig: ElroBexConfig)

    /**
     * Starts a session screen for the subject in [elroBexConfig]; the result arrives in the
     * activity's onActivityResult under [requestCode], as the extra `ELROBEX_SESSION_RESULT`.
     */
    fun startSession(activity: AppCompatActivity, elroBexConfig: ElroBexConfig, requestCode: Int)

    /**
     * Registers [resultCallback] for the results of sessions started from [activity]; call it
     * before the activity is created (e.g. in onCreate before the first session starts).
     */
    fun registerForSessionResult(activity: AppCompatActivity, resultCallback: ElroBexSessionResultCallback?)

    /**
     * Fetches the PDF report of the session started at [sessionStartTime], stored in [bucket]
     * under [prefix]; [callback] gets the file or an error.
     */
    fun getSessionReport(
        context: Context,
        bucket: String,
        prefix: String,
        sessionStartTime: String,
        callback: GetSessionReportCallback
    )

    /** Starts uploading the recorded videos that are not uploaded yet. */
    fun uploadVideos(context: Context, showProgressOnNotification: Boolean, showNoVidoesToast: Boolean)

    /** Allows or forbids uploading the recorded videos. */
    fun setUploadVideosAllowed(context: Context, isUploadVideosAllowed: Boolean)

    /** The host's fragment shown over the session's test screen. */
    fun setTestOverlayFragment(fragment: ElroBexOverlayFragment)

    /**
     * Schedules the daily video upload at [hourOfDay]:[minute]; returns false, scheduling
     * nothing, when either is out of range.
     */
    fun scheduleVideoUpload(context: Context, hourOfDay: Int, minute: Int): Boolean

    /** Cancels the daily video upload. */
    fun cancelVideoUpload(context: Context)

    /** What is waiting to be uploaded. */
    fun getVideosInfo(context: Context): VideosInfo

    /** Starts uploading every pending file now: videos, clinical and training raw data. */
    fun forcePendingFilesUpload(context: Context)

    /** Cancels the forced upload of pending clinical raw data. */
    fun cancelForcedPendingFilesUpload(context: Context)

    /** The score screen for a session's [completeAndScoreResponse]. */
    fun getScoreFragmentInstance(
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
    ): ScoreFragment

    /** The trends screen of the subject [subjectId]. */
    fun getTrendsFragmentInstance(subjectId: String): TrendsFragment
}

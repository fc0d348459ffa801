/*
 * Drives the study app's first screens through callbacks rather than a straight sequence. On a
 * fresh start, onCreate reads the study parameters, shows a spinner and asks the remote config two
 * questions in turn: first the version, then the referral flag. Only then is the welcome fragment
 * placed. That fragment launches the session, and onActivityResult unpacks the parcelled result:
 * it either starts the video upload and swaps in the upload fragment, or tells the welcome
 * fragment to hide its spinner. The view's listener is attached only between onStart and onStop.
 */
package com.melsator.data.miner.presentation.home

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResult
import com.melsator.data.miner.R
import com.melsator.data.miner.presentation.common.AppConstants
import com.melsator.data.miner.presentation.common.RemoteConfigManager
import com.melsator.data.miner.presentation.common.controllers.BaseActivity
import com.melsator.data.miner.presentation.home.fragments.UploadDataFragment
import com.melsator.data.miner.presentation.home.fragments.WelcomeFragment
import com.melsator.data.miner.presentation.utils.FragmentsHelper

/**
 * The study app's start. Takes the study parameters from the launching intent, asks the remote
 * config whether this version is allowed and whether the referral link is required, then shows
 * the welcome screen; when the session started there ends with a result, moves on to the upload
 * screen.
 */
class HomeActivity : BaseActivity(), HomeViewMvc.Listener {

    /**
     * The study parameters (PROLIFIC_PID, STUDY_ID, SESSION_ID) found in the launching intent:
     * from the study link's query, else from extras of the same names. A parameter found in
     * neither is absent from the map; null until onCreate.
     */
    var params_2: Map<String, String>? = null

    private lateinit var mViewMvc: HomeViewMvc
    private lateinit var mRemoteConfigManager: RemoteConfigManager
    /**
     * One helper for all fragment swaps, so the welcome fragment placed under its tag can later be
     * found again by that tag.
     */
    private val mFragmentsHelper = FragmentsHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view must exist before setContentView and before any spinner call below; reading a
        // lateinit field earlier throws.
        mViewMvc = mVCFactory.getHomeViewMvc(null)
        setContentView(mViewMvc.rootView)

        // Read on every create, recreated or not, so params_2 follows the current intent.
        params_2 = readStudyParams(intent)
        mRemoteConfigManager = RemoteConfigManager()

        // A recreated activity gets its screen back from the fragment manager; only an empty
        // container starts over with the version check.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) checkVersionAllowed()
        else mViewMvc.setProgressBarVisibility(false)
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so view events reach the activity only while it
        // is started.
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    /**
     * The spinner shows until the remote config answers; an allowed version goes on to the
     * welcome screen, any other gets the update dialog.
     */
    private fun checkVersionAllowed() {
        // Shown before the asynchronous check; it stays up through the referral query too and is
        // hidden only in showWelcomeScreen's callback or before the update dialog.
        mViewMvc.setProgressBarVisibility(true)
        mRemoteConfigManager.isVersionAllowed(object : RemoteConfigManager.OnVersionAllowedResult {
            override fun onVersionAllowedResponse(isValid: Boolean) {
                if (isValid) showWelcomeScreen()
                else showUpdateAppDialog()
            }
        })
    }

    /**
     * Shows the welcome screen with the remote referral-link flag.
     */
    private fun showWelcomeScreen() {
        // Second remote query, made only after the version passed; its answer goes to
        // WelcomeFragment.newInstance unchanged.
        mRemoteConfigManager.isUseReferralLinkON(object : RemoteConfigManager.OnUserReferralLinkResult {
            override fun onUseReferralLinkResponse(useReferral: Boolean) {
                mViewMvc.setProgressBarVisibility(false)
                // Placed under WelcomeFragment.TAG so onActivityResult can look it up; the fourth
                // argument is false here, where the upload screen passes true.
                mFragmentsHelper.replaceFragment(
                    this@HomeActivity,
                    WelcomeFragment.newInstance(useReferral),
                    null,
                    false,
                    WelcomeFragment.TAG
                )
            }
        })
    }

    /**
     * This version is no longer supported: the user may open the app's store page to update;
     * either way the app closes, as it cannot continue in this version.
     */
    private fun showUpdateAppDialog() {
        mViewMvc.setProgressBarVisibility(false)
        // Not cancelable: Back or an outside tap cannot dismiss it, so the user must press a
        // button, and both buttons finish the activity.
        AlertDialog.Builder(this)
            .setTitle(R.string.be_update_app_version_title)
            .setMessage(R.string.be_update_app_version_message)
            .setCancelable(false)
            .setPositiveButton(R.string.be_update_now_button) { _, _ ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
                // Finishes once the store page is started, so the app closes on this button too.
                finish()
            }
            .setNegativeButton(R.string.not_now) { _, _ -> finish() }
            .show()
    }

    /**
     * The session started by WelcomeFragment reports here: a result without error starts the
     * upload of the session's videos and moves on to the upload screen; no result (the session
     * was left) or an error gives the welcome screen its start button back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first for every code; only the session's request code is handled past this
        // point.
        if (requestCode != WelcomeFragment.BIO_EYE_REQUEST_CODE) return

        // TIRAMISU (API 33) added the typed getParcelableExtra; older releases only have the
        // untyped one, which this branch uses.
        val result: ElroBexSessionResult? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            data?.getParcelableExtra(ElroBex.ELROBEX_SESSION_RESULT)
        } else {
            data?.getParcelableExtra(ElroBex.ELROBEX_SESSION_RESULT, ElroBexSessionResult::class.java)
        }

        // A null result, from missing data or a missing extra, takes the else branch just as an
        // error does.
        if (result != null && result.error == ElroBexError.None()) {
            // The session leaves its videos to the SDK's video worker, whose progress the upload
            // screen shows.
            ElroBex.getInstance().uploadVideos(this, false, false)
            mFragmentsHelper.replaceFragment(
                this,
                UploadDataFragment.newInstance(),
                null,
                true,
                UploadDataFragment.TAG
            )
        } else {
            (mFragmentsHelper.getFragmentByTag(this, WelcomeFragment.TAG) as? WelcomeFragment)
                ?.hideProgressBar()
        }
    }

    /**
     * Each key is looked up in the link's query first and only then in the extras, so a query
     * value wins. For example, a link carrying only STUDY_ID plus a SESSION_ID extra gives a
     * two-entry map without PROLIFIC_PID; a null intent, or one carrying neither, gives an empty
     * map.
     */
    private fun readStudyParams(intent: Intent?): Map<String, String> {
        val params = HashMap<String, String>()
        for (key in listOf(AppConstants.PROLIFIC_PID, AppConstants.STUDY_ID, AppConstants.SESSION_ID)) {
            val value = intent?.data?.getQueryParameter(key) ?: intent?.getStringExtra(key)
            if (value != null) params[key] = value
        }
        return params
    }
}

/*
 * Shows the welcome screen, signs in with fixed credentials, and starts a data-collection session
 * when the start button is tapped. onCreateView builds the view, reads the referral flag from the
 * arguments, shows the centre spinner and calls doSignIn. The sign-in callback either reports an
 * error with a toast or, once authenticated, has checkSubjectID set the description and start
 * button. The subject ID comes from params_2 of a HomeActivity host and falls back to a fixed
 * tester value, which blocks starting when referral is on. The view's listener is registered only
 * between onStart and onStop, so onClickStart runs only then; it initializes ElroBex, stores
 * preferences and launches the session.
 */
package com.melsator.data.miner.presentation.home.fragments

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.melsator.data.miner.R
import com.melsator.data.miner.data.local.MobileSDKPreferences
import com.melsator.data.miner.domain.common.auth.AuthState
import com.melsator.data.miner.domain.common.auth.AuthStateController
import com.melsator.data.miner.domain.common.auth.OnAuthStateResult
import com.melsator.data.miner.presentation.common.controllers.BaseFragment
import com.melsator.data.miner.presentation.home.HomeActivity
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBexConfig
import com.elrobex.braineyecore.elroBexAndroid.auth.AuthCredentials
import com.elrobex.braineyecore.elroBexAndroid.camera.CameraControllerException
import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.enums.SessionCategory

import java.net.URL

class WelcomeFragment : BaseFragment(), WelcomeViewMvc.Listener {

    private lateinit var mViewMvc: WelcomeViewMvc

    /**
     * Set once in onCreateView from KEY_USE_REFERRAL; when true, the fallback subject ID counts as
     * missing and the start button stays hidden.
     */
    private var mUseReferral = false
    private var mOperator = "Prolific tester"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Built with a null parent; its root view is returned below for the framework to attach.
        mViewMvc = mVCFactory.getWelcomeViewMvc(null)

        arguments?.let {
            mUseReferral = it.getBoolean(KEY_USE_REFERRAL, false)
        }

        // The centre spinner stays visible until an auth result hides it; with no context, no
        // sign-in starts and it stays on.
        mViewMvc.setPBCenterVisibility(true)

        init()

        return mViewMvc.rootView
    }

    private fun init() {
        doSignIn()
    }

    private fun doSignIn() {


        // A new controller is made on each call, and its result comes back later through the
        // OnAuthStateResult callback.
        val authStateController = AuthStateController()
        context?.let {


            authStateController.initAuthentication(
                it, getAuthCredentials(),
                object : OnAuthStateResult {
                    override fun onAuthStateResult(authState: AuthState) {


                        // The result may arrive after the fragment has been detached; getString
                        // would then throw, so the result is dropped.
                        if (isAdded.not()) {
                            // Fragment isn't in activity
                            return
                        }

                        when (authState) {
                            AuthState.AUTHENTICATED -> {
                                activity?.let {
                                    checkSubjectID()
                                }
                            }

                            AuthState.ERROR_BAD_CREDENTIALS,
                            AuthState.UNKNOWN_ERROR -> {
                                // A message is shown and the centre spinner hidden for these states
                                mViewMvc.setPBCenterVisibility(false)
                                Toast.makeText(
                                    context,
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            AuthState.ERROR_USER_AUTH_DEFINITIONS -> {
                                Toast.makeText(
                                    context,
                                    getString(R.string.credentials_auth_definition_error),
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            AuthState.SIGNED_OUT -> {
                                Toast.makeText(
                                    context,
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_LONG
                                ).show()
                            }

                            else -> {
                                Toast.makeText(
                                    context,
                                    getString(R.string.something_went_wrong),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                }
            )
        }
    }

    /**
     * Runs after AUTHENTICATED and picks the description and start-button state from the subject
     * ID. For example, with referral on and no subject-ID entry in params_2, getSubjectId returns
     * the fallback, so the missing-referrer text shows and the button stays hidden; with any other
     * ID, or with referral off, the welcome text and the button show.
     */
    private fun checkSubjectID() {

        activity?.let {

            if (mUseReferral) {
                if (getSubjectId() == "tester123456789012345678") {
                    mViewMvc.setDescriptionText(getString(R.string.description_missing_install_referrer))
                    mViewMvc.setStartButtonVisibility(false)
                } else {
                    mViewMvc.setDescriptionText(getString(R.string.welcome_desc))
                    mViewMvc.setStartButtonVisibility(true)

                }
            } else {
                mViewMvc.setDescriptionText(getString(R.string.welcome_desc))
                mViewMvc.setStartButtonVisibility(true)
            }

            // The centre spinner is hidden here on the AUTHENTICATED path; the bad-credentials and
            // unknown-error paths hide it as well.
            mViewMvc.setPBCenterVisibility(false)


        }
    }

    /**
     * The listener is added before super.onStart and removed in onStop, so taps reach onClickStart
     * only while the fragment is started.
     */
    override fun onStart() {
        mViewMvc.registerListener(this)
        super.onStart()
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    override fun onClickStart() {


        val sid = getSubjectId()

        // Repeats the check from checkSubjectID, so a tap cannot start a session with the fallback
        // ID when referral is required.
        if (mUseReferral && sid == "tester123456789012345678") {
            mViewMvc.setDescriptionText(getString(R.string.description_missing_install_referrer))
            mViewMvc.setStartButtonVisibility(false)
            return
        }

        // The button is hidden and the small spinner shown while the session starts;
        // hideProgressBar restores both.
        mViewMvc.setStartButtonVisibility(false)
        mViewMvc.setStartPBVisibility(true)

        // ElroBex is initialized before startSession below; the second argument is the first host
        // label of the credentials' main URL, or null.
        ElroBex.getInstance().initialize(
            getString(R.string.ELROBEX_DATA_MINER_API_KEY),
            extractKeyIdFromURL()
        )

        // Preferences are written before the session starts, and each tap overwrites the previous
        // values.
        MobileSDKPreferences.getInstance(requireContext()).apply {
            storeOneTrackEnabled(true)
            storeDisplayScoreScreen(false)
            storeAppVersion("25.1.1")
        }

        // The subject ID is read again here; only the ID can vary between sessions, and the other
        // fields are fixed.
        val config = ElroBexConfig(
            getSubjectId(),                                     // ID
            SessionCategory.BRAIN_HEALTH,                      // Category
            1970,                                                       // Year of birth
            Gender.MALE,                                                // Gender
            "Prolific User"
        )
        // The activity is cast to AppCompatActivity, so a host of any other type throws
        // ClassCastException; BIO_EYE_REQUEST_CODE is passed along as the request code.
        ElroBex.getInstance()
            .startSession(requireActivity() as AppCompatActivity, config, BIO_EYE_REQUEST_CODE)

    }

    /**
     * Takes the host of mainURL and returns its first dot-separated label, so a host a.b.example
     * gives a; a host with no dot splits into one part and gives null. The URL constructor throws
     * MalformedURLException if mainURL cannot be parsed.
     */
    private fun extractKeyIdFromURL(): String? {
        val authCredentials = getAuthCredentials()

        val url = URL(authCredentials.mainURL)
        val host = url.host
        val subdomains = host.split(".")
        if (subdomains.size >= 2) {
            return subdomains[0]
        }

        return null
    }

    @Throws(CameraControllerException::class)
    private fun getCameraID(isFrontCamera: Boolean): String {
        return try {
            val cameraManager = activity?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Get list of all cameras
            val cameraIds = cameraManager.cameraIdList
            for (cameraId in cameraIds) {
                val cameraLensDirection =
                    cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING)
                // Found Front Camera then return it.
                if (isFrontCamera && cameraLensDirection == CameraCharacteristics.LENS_FACING_FRONT) return cameraId
                // Found Back Camera then return it.
                if (!isFrontCamera && cameraLensDirection == CameraCharacteristics.LENS_FACING_BACK) return cameraId
            }
            // Fall back to camera "0" if not found
            "0"
        } catch (e: CameraAccessException) {
            throw CameraControllerException()
        }
    }

    /**
     * When the host is not a HomeActivity, params_2 is null, or the key is absent, the fixed
     * tester value is returned, which checkSubjectID and onClickStart treat as a missing ID under
     * referral.
     */
    private fun getSubjectId(): String {

        val pid = (activity as? HomeActivity)?.params_2?.get("PROLIFIC_PID")

        return pid ?: "tester123456789012345678"
    }

    private fun getSessionID(): String {
        return (activity as? HomeActivity)?.params_2?.get("SESSION_ID") ?: "unknown"
    }

    private fun getStudyID(): String {
        return (activity as? HomeActivity)?.params_2?.get("STUDY_ID") ?: "unknown"
    }

    /**
     * Undoes the in-progress state set by onClickStart by showing the button again and hiding the
     * small spinner.
     */
    fun hideProgressBar() {

        mViewMvc.setStartButtonVisibility(true)
        mViewMvc.setStartPBVisibility(false)
    }

    companion object {

        const val KEY_USE_REFERRAL = "KEY_USE_REFERRAL"

        const val BIO_EYE_REQUEST_CODE = 65656

        /**
         * The flag goes into the arguments bundle, which onCreateView reads back; fragment
         * arguments survive fragment recreation.
         */
        fun newInstance(useReferral: Boolean): WelcomeFragment {
            val args = Bundle()
            val fragment = WelcomeFragment()
            args.putBoolean(KEY_USE_REFERRAL, useReferral)
            fragment.arguments = args
            return fragment
        }

        const val TAG = "WelcomeFragment"

    }

    /**
     * Used both for sign-in and, through mainURL, by extractKeyIdFromURL; the getString calls need
     * the fragment to be attached.
     */
    private fun getAuthCredentials(): AuthCredentials {
        return AuthCredentials(
            getString(R.string.ELROBEX_DATA_MINER_EMAIL),
            getString(R.string.ELROBEX_DATA_MINER_PASSWORD),
            "ap-southeast-2",
            "YOUR_COGNITO_CLIENT_ID",
            "ap-southeast-2:YOUR_IDENTITY_POOL_ID",

            "cognito-idp.ap-southeast-2.amazonaws.com/YOUR_USER_POOL_ID",
            "YOUR_USER_POOL_ID",

            "https://platform-v2-service.vendor.example",

            )
    }

}

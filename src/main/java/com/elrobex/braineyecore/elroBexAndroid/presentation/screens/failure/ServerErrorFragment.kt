/*
 * Shows a full-screen message for one of four server or connectivity failures, chosen from
 * fragment arguments written by newInstance. onCreateView injects dependencies, builds the
 * ServerErrorMVC view, and fills in its title, subtitle, image and buttons for the decoded error
 * type. For three of the types it may also track an analytics event. Between onStart and onStop
 * the fragment listens to the view, turning taps into calls on host-set listeners or actions on
 * the host activity. getErrorType maps a status code to an error type after checking connectivity.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ConnectivityListener
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ConnectivityUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PresentationUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.shared.ElroBexGateWay
import com.elrobex.braineyecore.shared.common.CommonConnectivityUtils
import com.elrobex.braineyecore.shared.models.enums.AnalyticsEvent
import com.elrobex.braineyecore.shared.models.enums.ServerErrorType
import com.elrobex.braineyecore.shared.models.enums.TestType

import javax.inject.Inject

class ServerErrorFragment : BaseFragment(), ServerErrorMVC.Listener {
    lateinit var mViewMvc: ServerErrorMVC
    /**
     * Set by the host through setOnTryAgainListener. If none is set, a try-again tap only swaps
     * the button for the progress indicator.
     */
    var mTryAgainListener: onTryAgainClicked? = null

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory
    private var onCloseClicked: OnCloseClicked? = null
    /**
     * Stays NO_INTERNET_CONNECTION until init decodes the arguments. onCloseClicked reports this
     * value back to the host.
     */
    private var errorType: ServerErrorType = ServerErrorType.NO_INTERNET_CONNECTION
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must come first, because mViewMvcFactory is lateinit and would throw if read
        // before it is set.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getServerErrorViewMVC(null)
        init()
        return mViewMvc.rootView
    }

    override fun onStart() {
        // Registering here and unregistering in onStop means taps are delivered only while the
        // fragment is started.
        mViewMvc.registerListener(this)
        super.onStart()
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    private fun init() {
        // Arguments hold enum ordinals, so each one is decoded by indexing values(). Missing
        // arguments or keys fall back to SMP here and to NO_INTERNET_CONNECTION below. An int
        // outside 0 to size-1 throws.
        val testType =
            TestType.values()[arguments?.getInt(TEST_TYPE, TestType.SMP.ordinal) ?: TestType.SMP.ordinal]
        errorType = ServerErrorType.values()[arguments?.getInt(
            ERROR_TYPE,
            ServerErrorType.NO_INTERNET_CONNECTION.ordinal
        ) ?: ServerErrorType.NO_INTERNET_CONNECTION.ordinal]
        // Every branch sets title, subtitle and image. Only SERVER_DOWN hides try-again and shows
        // contact-us. Only SESSION_EXPIRED skips analytics and hides the close button.
        when (errorType) {

            ServerErrorType.SERVER_DOWN -> {
                mViewMvc.setTitle(getString(R.string.server_down_title))
                mViewMvc.setSubTitle(getString(R.string.server_down_message))
                mViewMvc.setImage(R.drawable.server_error)
                mViewMvc.setContactUSHTMLText(getString(R.string.server_down_support))
                mViewMvc.setTryAgainVisibilityToGone()
                mViewMvc.setContactUsVisibility(true)

                // The event is tracked only when hosted by ElroBexSessionActivity and its gateway
                // is non-null; other hosts record nothing.
                activity?.let {
                    if (it is ElroBexSessionActivity) {
                        val mGateway: ElroBexGateWay? = it.mElroBexGateWay
                        mGateway?.trackEvent(AnalyticsEvent.ServerDown)

                    }
                }

            }

            ServerErrorType.SERVER_ERROR -> {
                mViewMvc.setTitle(getString(R.string.server_error_title))
                // Only the server-error subtitle depends on the test type, and TestType.PLR gets
                // its own string.
                mViewMvc.setSubTitle(if (testType == TestType.PLR) getString(R.string.server_error_subtitle_plr) else getString(
                    R.string.server_error_subtitle
                ))
                mViewMvc.setImage(R.drawable.unexpected_error)
                mViewMvc.setTryAgainText(getString(R.string.try_again))

                activity?.let {
                    if (it is ElroBexSessionActivity) {
                        val mGateway: ElroBexGateWay? = it.mElroBexGateWay
                        mGateway?.trackEvent(AnalyticsEvent.ServerError)

                    }
                }

            }

            ServerErrorType.NO_INTERNET_CONNECTION -> {
                mViewMvc.setTitle(getString(R.string.no_connection))
                mViewMvc.setSubTitle(getString(R.string.please_check_your_internet))
                mViewMvc.setImage(R.drawable.connectivity)
                mViewMvc.setTryAgainText(getString(R.string.try_again))

                activity?.let {
                    if (it is ElroBexSessionActivity) {
                        val mGateway: ElroBexGateWay? = it.mElroBexGateWay
                        mGateway?.trackEvent(AnalyticsEvent.NoInternetConnection)

                    }
                }

            }

            ServerErrorType.SESSION_EXPIRED -> {
                mViewMvc.setTitle(getString(R.string.be_session_expired_title))
                mViewMvc.setSubTitle(getString(R.string.be_session_expired_message))
                mViewMvc.setImage(R.drawable.ic_session_expired)
                // Session expiry reuses the try-again button as an acknowledgement. A tap on it
                // still goes through onTryAgainClicked to the host's listener.
                mViewMvc.setTryAgainText(getString(R.string.ok))
                mViewMvc.setCloseButtonVisibility(false)

            }

        }
    }

    fun setOnTryAgainListener(listener: onTryAgainClicked) {
        mTryAgainListener = listener
    }

    fun setOnCloseClickedListener(listener: OnCloseClicked) {
        onCloseClicked = listener
    }

    override fun onTryAgainClicked() {
        // Skipped while detached, so a late tap neither changes the views nor reaches the host
        // listener.
        if (activity != null) {
            // removePB reverses these two calls. This fragment never calls it itself, so restoring
            // the button is up to the host.
            mViewMvc.setTryAgainVisibility(false)
            mViewMvc.setProgressIndicatorVisibility(true)
            mTryAgainListener?.onTryAgainClicked()
        }
    }

    override fun onContactUsClicked() {
        PresentationUtils.sendContactUsMail(requireContext())
    }

    override fun onCloseClicked() {
        activity?.apply {
            when (this) {
                is ElroBexSessionActivity -> {
                    // With a session host, an ongoing session is ended directly. Otherwise the
                    // host's close callback gets the current errorType, and nothing happens if no
                    // callback was set.
                    if (mElroBexGateWay?.isSessionOnGoing == true) {
                        userPressedEndSession()
                    } else {
                        onCloseClicked?.onCloseClicked(errorType)
                    }
                }
                else -> {
                    // Any other host treats close as a back press.
                    onBackPressed()
                }
            }
        }
    }

    fun removePB() {
        mViewMvc.setProgressIndicatorVisibility(false)
        mViewMvc.setTryAgainVisibility(true)
    }

    companion object {
        const val ERROR_TYPE = "ERROR_TYPE"

        const val TEST_TYPE = "TEST_TYPE"

        const val TAG = "ServerErrorFragment"
        fun newInstance(
            type: ServerErrorType,
            testType: TestType
        ): ServerErrorFragment {
            val args = Bundle()
            // Stored as ordinals to match the decoding in init, which indexes values() with them.
            args.putInt(ERROR_TYPE, type.ordinal)
            args.putInt(TEST_TYPE, testType.ordinal)
            val fragment = ServerErrorFragment()
            fragment.arguments = args
            return fragment
        }

        fun getErrorType(
            context: Context,
            statusCode: Int,
            listener: onErrorTypeListener
        ) {
            // A failed local check reports NO_INTERNET_CONNECTION directly. Only when it passes is
            // hasInternetConnected asked, and its callback either maps statusCode or still reports
            // no connection. Either way, the result comes through listener rather than a return
            // value.
            if (!ConnectivityUtils().isInternetConnectionValid(context)) {
                listener.onErrorType(ServerErrorType.NO_INTERNET_CONNECTION)
            } else {
                ConnectivityUtils().hasInternetConnected(object : ConnectivityListener {
                    override fun connectivityListener(isNetworkConnected: Boolean) {
                        if (isNetworkConnected) {
                            listener.onErrorType(
                                CommonConnectivityUtils.getServerErrorTypeByCode(statusCode)
                            )
                        } else {
                            listener.onErrorType(ServerErrorType.NO_INTERNET_CONNECTION)
                        }
                    }
                })
            }
        }
    }

    interface onErrorTypeListener {
        fun onErrorType(errorType: ServerErrorType)
    }

    interface onTryAgainClicked {
        fun onTryAgainClicked()
    }

    interface OnCloseClicked {
        fun onCloseClicked(errorType: ServerErrorType)
    }
}

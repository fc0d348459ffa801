/*
 * Drives sign-in through AWSMobileClient and reports each outcome as an AuthState posted to the
 * main thread. initAuthentication first uses fetchAuthState to check whether the client already
 * holds a signed-in session for the same user name, and calls authenticate for a password sign-in
 * only when that check does not give AUTHENTICATED. Both paths store their listener in the shared
 * mListener and arm a main-looper timeout that reports TIMEOUT unless a client callback removes it
 * first. They send every result through sendResultToCallBack. Token reads run on a separate thread
 * and hand the token string, or null, back through tokenListener.
 */
package com.melsator.data.miner.domain.common.auth

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserState
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.client.results.SignInResult
import com.amazonaws.mobile.client.results.SignInState
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.elrobex.braineyecore.elroBexAndroid.auth.AuthCredentials

class AuthStateController {
    /**
     * The single receiver that sendResultToCallBack posts to; each fetchAuthState or authenticate
     * call replaces it, and unregisterListener clears it.
     */
    var mListener: OnAuthStateResult? = null

    private fun fetchAuthState(
        context: Context,
        authCredentials: AuthCredentials,
        listener: OnAuthStateResult
    ) {
        // Set before anything is posted, so both the timeout and the client callbacks reach this
        // listener.
        mListener = listener

        // The timeout is posted on this specific handler, so removeCallbacksAndMessages(null) in
        // either callback cancels only it and leaves alone the results posted through the separate
        // Handler objects in sendResultToCallBack.
        Handler(Looper.getMainLooper()).let { handler ->
            handler.postDelayed({
                    sendResultToCallBack(AuthState.TIMEOUT)
            }, TIMEOUT_DURATION_MILLIS)

            // The client is initialized with configuration text that AWSJsonExtractor derives from
            // authCredentials.
            val awsConfig =
                AWSConfiguration(AWSJsonExtractor().getAWSJSONString(authCredentials))
            AWSMobileClient.getInstance()
                .initialize(
                    context.applicationContext,
                    awsConfig,
                    object : Callback<UserStateDetails> {
                        override fun onResult(userStateDetails: UserStateDetails?) {
                            // Removing the pending timeout here means TIMEOUT is reported only if
                            // the client takes longer than TIMEOUT_DURATION_MILLIS to answer.
                            handler.removeCallbacksAndMessages(null)
                            // Null details are treated the same as having no session.
                            if (userStateDetails == null) {
                                sendResultToCallBack(
                                    AuthState.SIGNED_OUT
                                )
                                return
                            }
                            // Only an existing SIGNED_IN session can produce AUTHENTICATED, and
                            // every other user state reports SIGNED_OUT.
                            when (userStateDetails.userState) {
                                UserState.SIGNED_IN -> {
                                    try {
                                        // A session held by a different user is signed out so that
                                        // the password sign-in that follows in initAuthentication
                                        // starts fresh. For example, a cached user "a" with
                                        // requested user "b" gives SIGNED_OUT.
                                        if (authCredentials.userName == AWSMobileClient.getInstance().username) {
                                            // A signed-in state without an id token is not
                                            // accepted, since getuserIDToken later reads exactly
                                            // that token.
                                            val tokens = AWSMobileClient.getInstance().tokens
                                            if (tokens == null || tokens.idToken == null) {
                                                sendResultToCallBack(
                                                    AuthState.SIGNED_OUT
                                                )
                                                return
                                            }
                                            // On this path the credentials are stored only after
                                            // the session's user name and id token have both been
                                            // checked.
                                            AuthCredentialsKeeper().storeCredentials(
                                                context,
                                                authCredentials
                                            )
                                            sendResultToCallBack(
                                                AuthState.AUTHENTICATED
                                            )
                                        } else {
                                            AWSMobileClient.getInstance().signOut()
                                            sendResultToCallBack(
                                                AuthState.SIGNED_OUT
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // Any exception while reading the user name or tokens is
                                        // reported as SIGNED_OUT, which makes initAuthentication
                                        // go on to a password sign-in.
                                        sendResultToCallBack(
                                            AuthState.SIGNED_OUT
                                        )
                                    }
                                }

                                else -> {
                                    sendResultToCallBack(
                                        AuthState.SIGNED_OUT
                                    )
                                }
                            }
                        }

                        override fun onError(e: Exception?) {
                            // Initialization failure also maps to SIGNED_OUT rather than an error
                            // state, so the caller still attempts a sign-in.
                            handler.removeCallbacksAndMessages(null)
                            sendResultToCallBack(
                                AuthState.SIGNED_OUT
                            )
                        }
                    })
        }
    }

    fun initAuthentication(
        context: Context,
        credentials: AuthCredentials,
        listener: OnAuthStateResult
    ) {
        // Rejects empty input before touching the client: an empty user name or password posts
        // ERROR_BAD_CREDENTIALS.
        if (credentials.userName.isEmpty() || credentials.password.isEmpty()) {
            Log.e("AuthStateController", "authenticate() - userName or password cannot be empty.")
            // Posting instead of calling directly keeps delivery on the main thread and after this
            // method returns, as on the other paths.
            Handler(Looper.getMainLooper()).post {
                listener.onAuthStateResult(AuthState.ERROR_BAD_CREDENTIALS)
            }
            return
        }

        // This wrapper becomes mListener. Any state other than AUTHENTICATED, including TIMEOUT,
        // leads into authenticate, which replaces mListener with the caller's listener.
        fetchAuthState(context, credentials, object : OnAuthStateResult {
            override fun onAuthStateResult(authState: AuthState) {
                if (authState == AuthState.AUTHENTICATED) {
                    // AUTHENTICATED is posted again to the caller's listener, so it arrives one
                    // main-loop turn after the wrapper receives it.
                    Handler(Looper.getMainLooper()).post {
                        listener.onAuthStateResult(AuthState.AUTHENTICATED)
                    }
                } else {
                    authenticate(context, credentials, listener)
                }
            }
        })
    }

    private fun sendResultToCallBack(authState: AuthState) {
        // mListener is read when the posted block runs, not when it is posted, so whichever
        // listener is set at that moment gets the result, or nobody if it was cleared.
        Handler(Looper.getMainLooper()).post {
            mListener?.onAuthStateResult(authState)
        }
    }

    fun authenticate(
        context: Context,
        credentials: AuthCredentials,
        listener: OnAuthStateResult
    ) {
        // Unlike initAuthentication, empty credentials are reported synchronously on the calling
        // thread, and no existing session is checked first.
        if (credentials.password.isEmpty() || credentials.userName.isEmpty()) {
            listener.onAuthStateResult(AuthState.ERROR_BAD_CREDENTIALS)
            return
        }

        // From here on, results go to this listener through sendResultToCallBack.
        mListener = listener

        // Uses the same timeout scheme as fetchAuthState: TIMEOUT_DURATION_MILLIS on this handler,
        // cancelled by whichever client callback arrives first.
        Handler(Looper.getMainLooper()).let { handler ->

            handler.postDelayed({
                sendResultToCallBack(AuthState.TIMEOUT)
            }, TIMEOUT_DURATION_MILLIS)

            AWSMobileClient.getInstance()
                .signIn(
                    credentials.userName,
                    credentials.password,
                    null,
                    object : Callback<SignInResult> {
                        override fun onResult(signInResult: SignInResult?) {
                            handler.removeCallbacksAndMessages(null)
                            // A null result gives UNKNOWN_ERROR, not SIGNED_OUT as in
                            // fetchAuthState.
                            if (signInResult == null) {
                                sendResultToCallBack(
                                    AuthState.UNKNOWN_ERROR
                                )
                                return
                            }
                            // Only DONE counts as success; any state that needs a further step,
                            // such as a challenge, maps to ERROR_USER_AUTH_DEFINITIONS without
                            // storing credentials.
                            when (signInResult.signInState) {
                                SignInState.DONE -> {
                                    AuthCredentialsKeeper().storeCredentials(
                                        context,
                                        credentials
                                    )
                                    sendResultToCallBack(
                                        AuthState.AUTHENTICATED
                                    )
                                }

                                else -> {
                                    sendResultToCallBack(
                                        AuthState.ERROR_USER_AUTH_DEFINITIONS
                                    )
                                }
                            }
                        }

                        override fun onError(e: Exception?) {
                            handler.removeCallbacksAndMessages(null)

                            // NotAuthorizedException types from two different service packages
                            // both map to ERROR_BAD_CREDENTIALS. An unconfirmed account gets its
                            // own state, and any other exception, including null, gives
                            // UNKNOWN_ERROR.
                            when (e) {
                                is UserNotConfirmedException -> {
                                    sendResultToCallBack(
                                        AuthState.ERROR_EMAIL_NOT_CONFIRMED
                                    )
                                }

                                is NotAuthorizedException,
                                is com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException,
                                -> {
                                    sendResultToCallBack(
                                        AuthState.ERROR_BAD_CREDENTIALS
                                    )
                                }

                                else -> {
                                    sendResultToCallBack(
                                        AuthState.UNKNOWN_ERROR
                                    )
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Reads the current id token on a background thread and passes it to tokenListener.
     * On failure it passes a fixed demo token when isDemo is set, otherwise null.
     **/
    fun getuserIDToken(tokenListener: tokenListener, isDemo: Boolean) {
        // getTokens is a blocking call, so it runs off the main thread, and every branch posts its
        // result back to the main looper.
        Thread {
            try {
                // Any failure in this chain, such as no signed-in session or a missing token,
                // lands in the catch below.
                val token = AWSMobileClient.getInstance().tokens.idToken.tokenString
                Handler(Looper.getMainLooper()).post {
                    tokenListener.onTokenAvailable(token)
                }

            } catch (e: Exception) {
                // With isDemo set, a failure passes the fixed token string below instead of null.
                if (isDemo) {
                    val tempToken =
                        "eyJraWQiOiJZTDZKSENPb3JXTXorNTMwbkNvd0VzQURkQkpYclwvSVhMTVwvRlNRV0cwclE9IiwiYWxnIjoiUlMyNTYifQ.eyJjdXN0b206YmlvZXllX3VzZXJfaWQiOiJkMGM3YzgwMi03NTIzLTRmNjQtYjFmOC1lZGQ3NTIyZWY4MTQiLCJzdWIiOiI4NjE1YTAxZS02YjI3LTQ5MDYtOWIxYS0wZWQyZWM2YjM5YTIiLCJlbWFpbF92ZXJpZmllZCI6dHJ1ZSwiY3VzdG9tOnllYXJfb2ZfYmlydGgiOiIxOTgwIiwiaXNzIjoiaHR0cHM6XC9cL2NvZ25pdG8taWRwLmV1LXdlc3QtMS5hbWF6b25hd3MuY29tXC9ldS13ZXN0LTFfd0ZpUENUdlFDIiwiY3VzdG9tOnNvdXJjZV9pZCI6ImJpb2V5ZS1sYW1iZGEiLCJjdXN0b206c3ViamVjdF9pZCI6IjMzNjI0NCIsImNvZ25pdG86dXNlcm5hbWUiOiI4NjE1YTAxZS02YjI3LTQ5MDYtOWIxYS0wZWQyZWM2YjM5YTIiLCJvcmlnaW5fanRpIjoiNDMyM2EzMzgtMWIwZS00NGMzLTg1NTctM2RiOTZiNTFjNGMwIiwiYXVkIjoiNTA0MWhoYWgwMm80MjY2ZnE3ODFhcDAwcDUiLCJldmVudF9pZCI6IjgyOTdiMDNkLTA0NTgtNDY1Yy1iN2FlLWRhMDYyZDQ2ZDU4ZCIsInRva2VuX3VzZSI6ImlkIiwiYXV0aF90aW1lIjoxNjgwNDE1NDMyLCJuYW1lIjoiR2FsIFJvbSIsImN1c3RvbTpqb2luZWRfb24iOiIwOS0wMS0yMDIzIiwiZXhwIjoxNjgwNDI5MzY3LCJjdXN0b206YmlvbG9naWNhbF9zZXgiOiJtYWxlIiwiaWF0IjoxNjgwNDI1NzY3LCJqdGkiOiI4NTYyM2M4MC0zNDZiLTQwNjEtODI5MC1hOWEyMmY5MWM3MGIiLCJlbWFpbCI6ImdhbC5yb21AYmlvZXllLmNvbSJ9.e6dZGvDc3IhAyKB2gp7rjSXeYnNumhYS0NenPPd9CUDFzXdzc_Cc5OSKWZW3eQrvo9hdbwrC3lNRXepz4aI84Df4g0t2nk9Ekdh6yM-0WBuDmV3jg6o7nTdkzwMoOPZV-xlg0ORcNIQmudmrjRcXqod6_eKTpEfS1w8jmAoVUHXrD4MtQr6tEZWHAvcERQhyfUD9eief6psSlguw4zPKguW93Momtm1UYMZ8vOotaQDY_QXsfuDn-sREWFKAb5zRNzEWUxOGN40egi41QTYui5o0QqwpKrbfb1xmcyaiJA1PCk0wkVJUvyRSMU8uJ0supds0R1hqMa35Szxh0JehoA"
                    Handler(Looper.getMainLooper()).post {
                        tokenListener.onTokenAvailable(tempToken)
                    }
                } else {
                    // Without isDemo the listener receives null, which getElroBexEyeUser turns
                    // into a "not authenticated" message.
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        tokenListener.onTokenAvailable(null)
                    }
                }
            }
        }.start()
    }

    fun getElroBexEyeUser(listener: UserDetailsResult) {
        // A new controller is used, so this instance's mListener is never touched, and only the
        // real token is requested because isDemo is false.
        val authStateController = AuthStateController()

        authStateController.getuserIDToken(object : AuthStateController.tokenListener {
            override fun onTokenAvailable(token: String?) {
                // A non-null token is parsed by JWTExtractor into the user, and the listener gets
                // either that user or the error string, never both.
                if (token != null) {
                    val user = JWTExtractor.getMelsaTorUser(token)
                    listener.onUserDetails(user, null)
                } else {
                    listener.onUserDetails(
                        null,
                        "User is not authenticated, please authenticate first by calling MelsaTor.authenticate",
                    )
                }
            }
        }, false)
    }

    fun unregisterListener() {
        // Results already queued by sendResultToCallBack, including a timeout that later fires,
        // find no listener and are dropped.
        mListener = null
    }

    /**
     * Callback for getuserIDToken, always invoked on the main thread, with null when no token
     * could be read.
     */
    interface tokenListener {
        fun onTokenAvailable(token: String?)
    }

    companion object {
        /**
         * The session check and the password sign-in each use this limit and run one after the
         * other in initAuthentication, so a full pass can take about 40 seconds before its final
         * result.
         */
        const val TIMEOUT_DURATION_MILLIS: Long = 20000L // 20 sec
    }
}

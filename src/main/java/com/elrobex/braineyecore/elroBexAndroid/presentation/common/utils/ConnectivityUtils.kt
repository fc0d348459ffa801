/*
 * Checks connectivity in two ways. The first is a synchronous look at the active network's
 * transports. The second is an asynchronous probe that tries a primary server, then a secondary
 * one, and posts the outcome to the main looper. connect blocks on the HTTP exchange, so the probe
 * runs it on background threads. A shared flag lets only the first of the request result, an
 * exception or a main-thread timeout report through the callback.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ConnectivityUtils {
    /**
     * Guard shared by every connect call on this instance: it is false while a probe is pending
     * and set true by whichever outcome reports first.
     */
    private var mConnectionReturned = true

    companion object {
        /**
         * Milliseconds, used both as the socket connect timeout and as the delay of the
         * main-thread fallback timer.
         */
        private const val CONNECTION_TIMEOUT = 7000
        private const val TAG = "ConnectivityUtils"
        private const val PRIMARY_REACHABILITY_SERVER = "https://www.google.com/"
        private const val SECONDARY_REACHABILITY_SERVER = "https://www.facebook.com/"
    }

    /**
     * Reads cached system state with no network traffic. On API 23 and later it returns true when
     * the active network has Wi-Fi, cellular, Ethernet or Bluetooth transport, and false when
     * there is no active network or no capabilities. Having a transport does not prove that the
     * internet is reachable.
     */
    fun isInternetConnectionValid(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= 23) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val network = connectivityManager.activeNetwork ?: return false
            connectivityManager.getNetworkCapabilities(network)?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            } ?: false
        } else {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }

    /**
     * The listener gets true if the primary or the secondary probe returns HTTP 200. It gets false
     * when both fail or time out. Every result is posted to the main looper.
     */
    fun hasInternetConnected(connectivityListener: ConnectivityListener) {
        Thread(Runnable {
            try {
                connect(PRIMARY_REACHABILITY_SERVER,
                    object : onConnectionListener {
                        override fun onConnection(isSuccessful: Boolean) {
                            if (isSuccessful) {
                                Handler(Looper.getMainLooper()).post {
                                    connectivityListener.connectivityListener(
                                        true
                                    )
                                }
                            } else {
                                // The primary failure may come from the main-thread timeout
                                // callback, so the nested probe runs on its own thread.
                                Thread(Runnable {
                                    connect(SECONDARY_REACHABILITY_SERVER,
                                        object : onConnectionListener {
                                            override fun onConnection(isSuccessful: Boolean) {
                                                if (isSuccessful) {
                                                    Handler(Looper.getMainLooper()).post {
                                                        connectivityListener.connectivityListener(
                                                            true
                                                        )
                                                    }
                                                } else {
                                                    Handler(Looper.getMainLooper()).post {
                                                        connectivityListener.connectivityListener(
                                                            false
                                                        )
                                                    }
                                                }
                                            }
                                        })
                                }).start()
                            }
                        }
                    })
            } catch (e: IOException) {
                Log.e(TAG, "Error checking internet connection " + e.message)
                Handler(Looper.getMainLooper()).post {
                    connectivityListener.connectivityListener(
                        false
                    )
                }
            }
        }).start()
    }

    /**
     * The callback runs on the calling thread with the real result, or on the main thread from the
     * timer. Example: a reply after 2 s sets the flag, so the timer firing at 7 s stays silent.
     * With no reply by 7 s, the timer reports false and any later result is dropped.
     */
    fun connect(urlString: String, onconnection: onConnectionListener) {
        val url: HttpURLConnection

        mConnectionReturned = false

        url = URL(urlString).openConnection() as HttpURLConnection
        url.setRequestProperty("User-Agent", "ConnectionTest")
        url.setRequestProperty("Connection", "close")
        // Covers only the socket connect. No read timeout is set, so the timer bounds a slow
        // response.
        url.connectTimeout = CONNECTION_TIMEOUT
        try {
            // Reports a failure if no answer has been reported within the timeout
            Handler(Looper.getMainLooper()).postDelayed({
                if (mConnectionReturned == false) {
                    mConnectionReturned = true
                    onconnection.onConnection(false)
                }
            }, CONNECTION_TIMEOUT.toLong())
            url.connect()
            // Any final status other than 200 reports false.
            val isOk = url.getResponseCode() == HttpURLConnection.HTTP_OK

            if (mConnectionReturned == false) {
                mConnectionReturned = true
                onconnection.onConnection(isOk)
            }
        } catch (e: Exception) {
            if (mConnectionReturned == false) {
                // Exceptions such as a connect timeout or a refused connection report false unless
                // the timer has already reported.
                onconnection.onConnection(false)
                mConnectionReturned = true
            }
        }
    }

    interface onConnectionListener {
        fun onConnection(isSuccessful: Boolean)
    }
}

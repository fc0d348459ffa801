/*
 * Android helpers for the app label, timestamps, a device description, connectivity, free storage
 * and the current year. The timestamp methods all format epochMillis, which is read once when the
 * instance is built, so a new instance is needed to get a later time. The other methods query the
 * platform on each call.
 */
package com.elrobex.braineyecore.shared.common

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.elrobex.braineyecore.shared.models.DeviceInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CommonUtils {

    // Captured once per instance; all timestamp helpers format this moment
    val epochMillis: Long = System.currentTimeMillis()

    /**
     * Reads the label from the package's ApplicationInfo and lowercases it with US rules; the cast
     * throws if the label is a CharSequence that is not a String.
     */
    fun getAppName(context: Activity) : String {
        val packageManager = context.applicationContext.packageManager
        val applicationLabel = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA))
        return (applicationLabel as String).lowercase(Locale.US)
    }

    /**
     * Formats the captured moment in UTC with English month and day names, whatever the device
     * locale is.
     */
    fun getCurrentTimestampStringUTC(format: String): String {
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }
        return dateFormat.format(Date(epochMillis))
    }

    /**
     * Unlike the other two overloads, this one keeps the default time zone, so the text follows
     * the device's zone.
     */
    fun getCurrentTimestampString(format: String): String {
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
        return dateFormat.format(Date(epochMillis))
    }

    /**
     * Moves the captured moment by offsetInMillis and formats it in UTC; 3600000 gives the time
     * one hour after capture, and a negative offset goes back.
     */
    fun getCurrentTimestampString(format: String, offsetInMillis: Long): String {
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }
        val newDateWithAddedMillis = Date(epochMillis + offsetInMillis)
        return dateFormat.format(newDateWithAddedMillis)
    }

    fun getDeviceInfo(): DeviceInfo {
        val manufacturer = Build.MANUFACTURER
        val OSName = "Android"
        val OSVersion = "Android SDK ${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})"
        // The version and build number are fixed literals here and are not read from the package.
        val appVersion = "6.72"
        val buildNumber = "16-05-2022_03-35-31"
        val model = Build.MODEL
        val brand = Build.BRAND

        return DeviceInfo(
            model, brand, manufacturer, OSName, buildNumber, appVersion, OSVersion
        )

    }

    /**
     * From Android M, returns true only when the active network has Wi-Fi, cellular, Ethernet or
     * Bluetooth transport; reaching the internet is not checked. Earlier versions accept any
     * network in the CONNECTED state, and a missing service gives false.
     */
    fun isInternetConnectionValid(context: Activity): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork ?: return false
                val activeNetwork =
                    connectivityManager.getNetworkCapabilities(network) ?: return false
                when {
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                        true
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                        true
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                        true
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ->
                        true
                    else -> {
                        false
                    }
                }
            } else {
                @Suppress("DEPRECATION") val activeNetwork =
                    connectivityManager.allNetworkInfo
                for (temp in activeNetwork) {
                    if (temp.state == NetworkInfo.State.CONNECTED) return true
                }
                false
            }
        }
        return false
    }

    fun getCurrentYear(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * Free bytes on the data partition are available blocks times block size; 1,000,000 blocks of
     * 4096 bytes give 4,096,000,000 bytes, about 3.81 GB.
     */
    fun getAvailableStorageInGB(): Double {
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return bytesToGB(availableBlocks * blockSize)
    }

    /**
     * Reads the clock on each call, unlike the fixed epochMillis.
     */
    fun getInstancedEpochMillis(): Long {
        return System.currentTimeMillis()
    }

    private fun bytesToGB(bytes: Long): Double {
        return bytes.toDouble() / (1024.0 * 1024 * 1024)
    }

    /**
     * Always false; PLRConditionsCheck uses it to choose a lux limit of 20 rather than 15.
     */
    fun isIos(): Boolean {
        return false
    }
}

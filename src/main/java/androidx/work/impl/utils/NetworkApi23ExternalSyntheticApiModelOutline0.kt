/*
 * Most methods here pass their arguments unchanged to one platform constructor, field write or
 * service call, and return its result. The overloads share one name and are told apart only by
 * parameter types. The object holds no state, so calls need no order.
 */
package androidx.work.impl.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.job.JobInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.RenderNode
import android.media.AudioFocusRequest
import android.net.Uri
import android.security.keystore.KeyGenParameterSpec

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService

/** Outlined calls to platform APIs that are only present on newer API levels. */
object NetworkApi23ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(id: String?, name: CharSequence?, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun m(uri: Uri?, flags: Int): JobInfo.TriggerContentUri {
        return JobInfo.TriggerContentUri(uri, flags)
    }

    @JvmStatic
    fun m(name: String?): RenderNode {
        return RenderNode(name)
    }

    @JvmStatic
    fun m(focusGain: Int): AudioFocusRequest.Builder {
        return AudioFocusRequest.Builder(focusGain)
    }

    @JvmStatic
    fun m(keystoreAlias: String?, purposes: Int): KeyGenParameterSpec.Builder {
        return KeyGenParameterSpec.Builder(keystoreAlias, purposes)
    }

    @JvmStatic
    fun m() {}

    /**
     * Assigns into the caller's Options in place and returns nothing, so the effect shows only
     * through that same Options object.
     */
    @JvmStatic
    fun m(options: BitmapFactory.Options, outConfig: Bitmap.Config?) {
        options.outConfig = outConfig
    }

    @JvmStatic
    fun m(options: BitmapFactory.Options, inPreferredColorSpace: ColorSpace?) {
        options.inPreferredColorSpace = inPreferredColorSpace
    }

    /**
     * Forwards to the three-argument startForeground, which puts the service in the foreground
     * with this notification id and the given service type.
     */
    @JvmStatic
    fun m(service: TransferService, id: Int, notification: Notification?, foregroundServiceType: Int) {
        service.startForeground(id, notification, foregroundServiceType)
    }

    @JvmStatic
    fun `m$1`() {}

    @JvmStatic
    fun `m$1`(options: BitmapFactory.Options, outColorSpace: ColorSpace?) {
        options.outColorSpace = outColorSpace
    }

    @JvmStatic
    fun `m$2`() {}
}

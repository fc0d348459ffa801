/*
 * Static wrappers over the platform logger that pass a null message on as the text null, since the
 * platform logger rejects a null message.
 */
package com.elrobex.braineyecore.elroBexAndroid.camera

/**
 * The SDK's logger: the same verbose/debug/info/error calls as [android.util.Log], kept in one
 * place so the camera, processor and data code log through the SDK. Static for the Java callers.
 */
object Log {
    @JvmStatic
    fun v(tag: String?, msg: String?) {
        android.util.Log.v(tag, msg ?: "null")
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        android.util.Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        android.util.Log.i(tag, msg ?: "null")
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        android.util.Log.e(tag, msg ?: "null")
    }
}

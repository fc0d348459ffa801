/*
 * Overridable logging: info-level Logcat under one tag, and long toasts.
 */
package com.elrobex.braineyecore.shared.common

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

open class Logger {
    open fun log(text: String) {
        Log.i("SHARED_MODULE", text)
    }


    /**
     * Posting to the main looper lets a caller on any thread show the toast.
     */
    open fun toast(context: Activity, text: String) {
        Handler(Looper.getMainLooper()).post {
            (Toast.makeText(context,text,Toast.LENGTH_LONG)).show()
        }
    }
}

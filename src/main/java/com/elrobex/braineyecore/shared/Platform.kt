/*
 * Builds a platform label of "Android " followed by the device SDK level.
 */
package com.elrobex.braineyecore.shared

import android.os.Build

class Platform {
    /**
     * For example, on API level 33 this gives "Android 33".
     */
    val platform: String = "Android " + Build.VERSION.SDK_INT
}

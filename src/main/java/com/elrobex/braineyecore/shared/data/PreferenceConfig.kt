/*
 * Stores string and boolean values in a private SharedPreferences file and reads them back with
 * caller defaults. Writes use apply, which saves to disk asynchronously.
 */
package com.elrobex.braineyecore.shared.data

import android.app.Activity
import android.content.SharedPreferences

class PreferenceConfig(context: Activity) {

    private val preferences = "MELSATOR_SDK_PREFS"
    private val mPrefs: SharedPreferences
    var mcontext: Activity

    init {
        mPrefs = context.getSharedPreferences(preferences, 0)
        mcontext = context
    }

    fun storeData(key: String, value: String) {
        mPrefs.edit()
            .putString(key, value)
            .apply()
    }

    fun getData(key: String, default: String): String {
        // A stored null is replaced with the default, so callers never receive null.
        return mPrefs.getString(key, default) ?: default
    }

    fun storeData(key: String, flag: Boolean) {
        mPrefs.edit()
            .putBoolean(key, flag)
            .apply()
    }

    fun getData(key: String, defaultValue: Boolean): Boolean {
        return mPrefs.getBoolean(key, defaultValue)
    }
}

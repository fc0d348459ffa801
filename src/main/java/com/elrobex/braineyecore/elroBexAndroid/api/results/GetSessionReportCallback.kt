/*
 * Delivers either the report file or an optional error message.
 */
package com.elrobex.braineyecore.elroBexAndroid.api.results

import java.io.File

interface GetSessionReportCallback {
    fun onReportAvailable(file: File)
    fun onError(error: String? = null)

}

/*
 * Reports a download's TransferState to the implementer through onComplete.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.TransferState

interface OnDownloadComplete {
    fun onComplete(state: TransferState)
}

/*
 * The three end states a transfer can reach: canceled, failed or completed.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

enum class TransferState {
    CANCELED,
    FAILED,
    COMPLETED
}

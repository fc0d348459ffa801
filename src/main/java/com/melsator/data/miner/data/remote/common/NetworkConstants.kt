/*
 * Holds one shared string constant for marking an error status.
 */
package com.melsator.data.miner.data.remote.common

object NetworkConstants {
    const val ERROR_STATUS = "error"
}

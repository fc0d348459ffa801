/*
 * Classifies an optional HTTP status code into a ServerErrorType value.
 */
package com.elrobex.braineyecore.shared.common

import com.elrobex.braineyecore.shared.models.enums.ServerErrorType

class CommonConnectivityUtils {

    companion object {
        /**
         * Null (the default) and every code except 401, 403, 502 and 503 give SERVER_ERROR, so 500
         * gives SERVER_ERROR.
         */
        fun getServerErrorTypeByCode(code: Int? = null): ServerErrorType {
            return when (code) {
                401, 403 -> ServerErrorType.SESSION_EXPIRED
                502,503 -> ServerErrorType.SERVER_DOWN
                else -> ServerErrorType.SERVER_ERROR // Default to a generic server error
            }
        }
    }

}

/*
 * Date pattern strings for session folder names, log lines and server requests. The request
 * pattern quotes T and Z as literal characters.
 */
package com.elrobex.braineyecore.shared.constants

class DateFormats
{
    companion object
    {
        const val SESSION_FOLDERS_DATE_FORMAT = "yyyy-MM-dd_HH-mm-ss"
        const val LOG_FILE_DATE_FORMAT="yyyy-MM-dd HH:mm:ss.SSS"
        const val SESSION_SERVER_REQ_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}

/*
 * Maps a file name's extension to a MIME type for uploads.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

val String.fileContentType: String get() {
    // Takes the text after the last dot, or the whole string when there is no dot, and matches it
    // case-sensitively: "a.mp4" gives video/mp4 and "a.PNG" gives application/octet-stream.
    return when (substring(lastIndexOf(".") + 1)) {
        "bmp" -> "image/bmp"
        "png" -> "image/png"
        "xml" -> "application/xml"
        "csv" -> "application/csv"
        "log" -> "application/log"
        "json" -> "application/json"
        "mp4" -> "video/mp4"
        else -> "application/octet-stream"
    }
}

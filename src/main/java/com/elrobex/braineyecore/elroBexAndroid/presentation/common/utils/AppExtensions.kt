/*
 * Extension helpers for converting between dp and pixels, turning app-internal file paths into
 * relative paths, and parsing HTML strings on both old and new API levels.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.TypedValue

fun Context.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    // Truncates toward zero: 10 dp at density 2.625 gives 26.25, which is returned as 26.
    return (dp * density).toInt()
}

val Number.toPx
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics
    )
val Number.toDp
    get() = this.toFloat() /
            Resources.getSystem().displayMetrics.density


fun String.convertToServerPath(context: Context): String {
    // Removes every occurrence of the files directory plus a slash, so "<filesDir>/videos/a.mp4"
    // becomes "videos/a.mp4".
    return this.replace("${context.filesDir}/", "", ignoreCase = false)
}

fun String.convertToHtml(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    else
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
}

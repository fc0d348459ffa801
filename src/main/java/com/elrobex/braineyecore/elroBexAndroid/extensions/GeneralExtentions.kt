/*
 * Maps a response Unit to display text: a literal percent sign, the localized short milliseconds
 * string, or else the constant's own name.
 */
package com.elrobex.braineyecore.elroBexAndroid.extensions

import android.content.Context

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.shared.models.response.Unit

fun com.elrobex.braineyecore.shared.models.response.Unit.toSymbol(context: Context): String = when (this) {
    Unit.PERCENTAGE -> "%"
    Unit.MILLISECONDS -> context.getString(R.string.ms_short)
    else -> name
}

/*
 * Derives display strings for one Trend's graph: a title from its score type and unit, and a
 * subtitle for the date span from its first to its last score point. The context is held weakly,
 * so title falls back to the raw enum name once the context is gone. getYearDifference sorts the
 * span by calendar year and month, and getSubTitle picks its format from that result. The first
 * point is taken as the start and the last as the end, and an empty list gives timestamp 0 for
 * both.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph

import android.content.Context
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.extensions.toSymbol
import com.elrobex.braineyecore.shared.models.response.ScoreType
import com.elrobex.braineyecore.shared.models.response.Trend
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TrendGraphWrapper(val trend: Trend, applicationContext: Context) {
    /**
     * A weak reference means the wrapper does not keep the Context alive.
     */
    private val context = WeakReference(applicationContext)

    val title: String
        get() {
            return if (context.get() == null)
                trend.scoreType.name
            else {
                // Score types other than reaction time and accuracy show their enum name.
                val scoreTypeStr = when (trend.scoreType) {
                    ScoreType.REACTION_TIME -> context.get()?.getString(R.string.response_time_sdk)
                    ScoreType.ACCURACY -> context.get()?.getString(R.string.accuracy_sdk)
                    else -> trend.scoreType.name
                }

                val unitStr = trend.unit.toSymbol(context.get()!!)

                return "$scoreTypeStr ($unitStr)"
            }
        }

    fun getYearDifference(): YearDifference {
        val startCalendar = Calendar.getInstance()
        // The timestamp is read as epoch milliseconds in the device's default time zone; a missing
        // point falls back to 0.
        startCalendar.timeInMillis = trend.scorePoints.firstOrNull()?.timestamp?.toLong() ?: 0L
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = trend.scorePoints.lastOrNull()?.timestamp?.toLong() ?: 0L

        // Only the year numbers are compared. A span from December to the next January counts as
        // ONE_YEAR_DIFFERENCE, and an eleven-month span inside one year counts as
        // SAME_YEAR_DIFFERENT_MONTH. An end year before the start year also lands in
        // MORE_THAN_ONE_YEAR_DIFFERENCE.
        return if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) &&
            startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
        ) {
            YearDifference.SAME_YEAR_AND_MONTH
        } else if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
            YearDifference.SAME_YEAR_DIFFERENT_MONTH
        } else if (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR) == 1) {
            YearDifference.ONE_YEAR_DIFFERENCE
        } else {
            YearDifference.MORE_THAN_ONE_YEAR_DIFFERENCE
        }
    }

    fun getSubTitle(): String {
        // Locale.ENGLISH keeps the month abbreviations, such as "Mar", in English whatever the
        // device locale.
        val dateFormatter = SimpleDateFormat("MMM", Locale.ENGLISH)
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = trend.scorePoints.firstOrNull()?.timestamp?.toLong() ?: 0L
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = trend.scorePoints.lastOrNull()?.timestamp?.toLong() ?: 0L

        // Output shapes, in order: "Mar - Y", "Jan - Mar Y", "Dec Y1 - Jan Y2", and " Y1 - Y2".
        // The last one begins with a space.
        return when (getYearDifference()) {
            YearDifference.SAME_YEAR_AND_MONTH -> {
                "${dateFormatter.format(startCalendar.time)} - ${startCalendar.get(Calendar.YEAR)}"
            }
            YearDifference.SAME_YEAR_DIFFERENT_MONTH -> {
                "${dateFormatter.format(startCalendar.time)} - ${dateFormatter.format(endCalendar.time)} ${
                    startCalendar.get(
                        Calendar.YEAR
                    )
                }"
            }
            YearDifference.ONE_YEAR_DIFFERENCE -> {
                "${dateFormatter.format(startCalendar.time)} ${startCalendar.get(
                    Calendar.YEAR
                )} - ${dateFormatter.format(endCalendar.time)} ${endCalendar.get(Calendar.YEAR)}"
            }
            YearDifference.MORE_THAN_ONE_YEAR_DIFFERENCE -> {
                " ${startCalendar.get(Calendar.YEAR)} - ${endCalendar.get(Calendar.YEAR)}"
            }
        }
    }
}

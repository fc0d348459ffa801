/*
 * Collects a session protocol as rows of ordered (column, value) pairs, plus a list of settings,
 * and renders both as text. Each add method appends one row, and most of them stamp the time
 * through CommonUtils in the first column. toCSVString writes each setting as a "#" line, then a
 * CSV whose header comes from the first row's column names. clear resets the rows, the settings
 * and the tick counter together.
 */
package com.elrobex.braineyecore.shared.data

import com.elrobex.braineyecore.shared.common.CommonUtils

class SessionProtocolCSV {

    /**
     * Each row becomes one CSV line. Columns match by position only, so every row needs its pairs
     * in the same order and number as the first row.
     */
    private var mEvents: ArrayList<List<Pair<String, String>>> = ArrayList()
    private var mSettings: ArrayList<Pair<String, String>> = ArrayList()
    private var animationFramesCounter = 0L

    /*
     * Add list of events with given time offset
     */
    fun addEventsListWithTime(offsetInMillis: Long, events: List<Pair<String, String>>) {
        val eventsWithTime = ArrayList<Pair<String, String>>();

        eventsWithTime.add(Pair(KEY_TIME, CommonUtils().getCurrentTimestampString("yyyy-MM-dd HH:mm:ss.SSS", offsetInMillis)))
        eventsWithTime.addAll(events)

        mEvents.add(eventsWithTime)
    }


    fun addEvent(event: Pair<String, String>) {
        val data = ArrayList<Pair<String, String>>()

        data.add(Pair(KEY_TIME, CommonUtils().getCurrentTimestampString("yyyy-MM-dd HH:mm:ss.SSS")))
        data.add(event)

        mEvents.add(data)
    }

    /**
     * Stores the caller's row unchanged, with no time column added, so the time pair has to come
     * first to line up with the other rows.
     */
    fun addEventWithCustomTimeStamp(events: ArrayList<Pair<String, String>>) {
        mEvents.add(events)
    }

    /**
     * Adds a row of time, direction, X and Y and counts it. The counter counts only ticks and
     * returns to 0 only in clear.
     */
    fun notifyAnimationTick(x: String, y: String, direction: String, timeStamp: String) {
        addEventWithCustomTimeStamp(x, y, direction, timeStamp)
        animationFramesCounter++
    }

    private fun addEventWithCustomTimeStamp(x: String, y: String, direction: String, timeStamp: String) {
        val data = ArrayList<Pair<String, String>>()

        data.add(Pair(KEY_TIME, timeStamp))
        data.add(Pair(DIRECTION, direction))
        data.add(Pair(X, x))
        data.add(Pair(Y, y))

        mEvents.add(data)
    }

    /**
     * key names the third column, for example POSITION, so the caller supplies that column's
     * header text.
     */
    fun addEventWithPositionColumn(event: String, key: String, position: String) {
        val data = ArrayList<Pair<String, String>>()

        data.add(Pair(KEY_TIME, CommonUtils().getCurrentTimestampString("yyyy-MM-dd HH:mm:ss.SSS")))
        data.add(Pair(KEY_EVENT, event))
        data.add(Pair(key, position))

        mEvents.add(data)
    }

    fun addEventWithPositionColumnWithDelay(delayInMillis: Long, event: String, key: String, position: String) {
        val data = ArrayList<Pair<String, String>>()

        data.add(Pair(KEY_TIME, CommonUtils().getCurrentTimestampString("yyyy-MM-dd HH:mm:ss.SSS", delayInMillis)))
        data.add(Pair(KEY_EVENT, event))
        data.add(Pair(key, position))

        mEvents.add(data)
    }

    fun addSettings(settings: Pair<String, String>) {
        mSettings.add(settings)
    }

    private fun settingsToString(): String {
        val stringBuilder = StringBuilder()

        for (i in 0 until mSettings.size) {
            stringBuilder.append("#")
            stringBuilder.append(mSettings[i].first)
            stringBuilder.append(":")
            stringBuilder.append(mSettings[i].second)
            stringBuilder.append("\n")
        }

        return stringBuilder.toString()
    }

    fun clear() {
        mSettings = ArrayList()
        mEvents = ArrayList()
        animationFramesCounter = 0
    }

    private fun toCSV(): String {
        val stringBuilder = StringBuilder()

        if (mEvents.isNotEmpty()) {
            // The header uses only the first row's column names; later rows contribute values
            // alone.
            val headerMap = mEvents[0]
            var prefix = ""

            for (i in 0 until headerMap.size) {
                stringBuilder.append(prefix)
                stringBuilder.append(headerMap[i].first)
                prefix = ","
            }

            for (i in 0 until mEvents.size) {
                // The newline goes before each row, so the text has no trailing newline. With no
                // events the result is empty, and toCSVString returns only the settings.
                stringBuilder.append("\n")
                val currentEvent = mEvents[i]
                prefix = ""

                for (e in 0 until currentEvent.size) {
                    stringBuilder.append(prefix)
                    stringBuilder.append(currentEvent[e].second)
                    prefix = ","
                }
            }
        }
        return stringBuilder.toString()
    }

    fun toCSVString(): String {
        // One setting (a, 1) and two addEvent calls with (event, start) give "#a:1", then
        // "time,event", then two lines of the form timestamp,start.
        return settingsToString() + toCSV()
    }

    fun getAnimationFramesCounter(): Long {
        return animationFramesCounter
    }

    enum class SessionProtocolEvents {
        start,
        FlashOn,
        FlashOff
    }


    companion object {
        // Column Name
        const val KEY_TIME = "time"
        const val KEY_EVENT = "event"
        const val POSITION = "position"
        const val DIRECTION = "direction"
        const val X = "X"
        const val Y = "Y"
        const val RIGHT = "Right"
        const val LEFT = "Left"
        const val START_MOVE = "Start move"
        const val STOP_MOVE = "Stop move"
    }
}

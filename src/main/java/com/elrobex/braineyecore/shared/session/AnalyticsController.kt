/*
 * Collects session analytics as a list of one-key maps and renders that list as a JSON string.
 * Session and calibration start times are stored by the start methods. Counters and first-green
 * durations build up between those calls. trackEndSession turns them into summary entries and
 * resets them. trackEvent appends one entry right away for each event. The list is only ever
 * appended to here, so toJSON returns every entry gathered so far, across sessions.
 */
package com.elrobex.braineyecore.shared.session

import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.JSONUtils
import com.elrobex.braineyecore.shared.models.enums.AnalyticsEvent

class AnalyticsController {
    /**
     * Null means no session is running, and trackEndSession then does nothing.
     */
    private var mStartSessionTime: Long? = null
    /**
     * Cleared once the first green is seen, so only the first green after each calibration start
     * is timed.
     */
    private var mStartCalibrationTime: Long? = null
    private var mCalibrationFailureCounter = 0
    private var mPLRLightWarningScreenCounter = 0
    /**
     * Whole seconds from each calibration start to its first green, one value per timed
     * calibration, averaged when the session ends.
     */
    private val mCalibrationFirstGreenSeconds = ArrayList<Long>()
    /**
     * Each entry has exactly one key, the event name, whose value is that event's parameter map.
     */
    private val mAnalyticsInfoList = ArrayList<HashMap<String, Any?>>()
    /**
     * Set through hasPLRTest and read only when the session ends, to decide whether the
     * light-warning count is reported.
     */
    private var mHasPLRTest = false

    /**
     * A fresh one-entry map per call keeps repeated events with the same name as separate list
     * entries instead of overwriting each other.
     */
    private fun addKeyValue(key: String, value: Any?) {
        val hashMap = hashMapOf<String, Any?>()
        hashMap[key] = value
        mAnalyticsInfoList.add(hashMap)
    }

    fun trackStartSession() {
        mStartSessionTime = CommonUtils().epochMillis
    }

    fun trackEndSession() {
        // A second call without a new trackStartSession adds nothing, because the start time is
        // cleared below.
        if (mStartSessionTime != null) {
            // Integer division truncates the duration to whole seconds, so 125,900 ms elapsed is
            // reported as 125.
            addKeyValue(
                SESSION_COMPLETION_EVENT,
                mapOf(VALUE_PARAM to (CommonUtils().epochMillis - (mStartSessionTime
                    ?: 0)) / 1000)
            )

            mStartSessionTime = null

            // The warning counter is reset only inside this branch, so warnings counted while the
            // flag is false stay in the counter for a later session.
            if (mHasPLRTest) {
                addKeyValue(
                    SCREEN_VIEW_EVENT,
                    mapOf(
                        ITEM_ID_PARAM to PLR_LIGHT_WARNING,
                        VALUE_PARAM to mPLRLightWarningScreenCounter
                    )
                )
                mPLRLightWarningScreenCounter = 0
            }

            // calibration counter
            addKeyValue(CALIBRATION_FAILURE_EVENT, mapOf(VALUE_PARAM to mCalibrationFailureCounter))
            // The failure count is reported even when it is zero, then reset for the next session.
            mCalibrationFailureCounter = 0

            // Skipping the empty case avoids dividing by zero. The average is a Long division, so
            // first-green values of 3 and 4 give 7 / 2 = 3.
            if (mCalibrationFirstGreenSeconds.size > 0) {
                addKeyValue(
                    CALIBRATION_FIRST_GREEN_EVENT,
                    mapOf(VALUE_PARAM to mCalibrationFirstGreenSeconds.sum() / mCalibrationFirstGreenSeconds.size)
                )
            }
            // The list is emptied whether or not an average was reported.
            mCalibrationFirstGreenSeconds.clear()
        }
    }

    fun trackPLRLightWarningScreen() {
        mPLRLightWarningScreenCounter++
    }

    fun trackCalibrationFailure() {
        mCalibrationFailureCounter++
    }

    /**
     * Appends its entry at once rather than at session end. Terminated* events go under
     * session_incomplete, and all other events go under screen_view, each with its own fixed
     * item_id.
     */
    fun trackEvent(eventName: AnalyticsEvent) {
        when (eventName) {
            AnalyticsEvent.NoInternetConnection -> addKeyValue(
                SCREEN_VIEW_EVENT,
                mapOf(ITEM_ID_PARAM to ERROR_NO_INTERNET)
            )
            AnalyticsEvent.ServerDown -> addKeyValue(
                SCREEN_VIEW_EVENT,
                mapOf(ITEM_ID_PARAM to ERROR_SERVER_DOWN)
            )
            AnalyticsEvent.ServerError -> addKeyValue(
                SCREEN_VIEW_EVENT,
                mapOf(ITEM_ID_PARAM to ERROR_SERVER)
            )
            AnalyticsEvent.TryAgainSMP -> addKeyValue(
                SCREEN_VIEW_EVENT,
                mapOf(ITEM_ID_PARAM to ERROR_TRY_AGAIN_SMP)
            )
            AnalyticsEvent.TestInterrupted -> addKeyValue(
                SCREEN_VIEW_EVENT,
                mapOf(ITEM_ID_PARAM to ERROR_TEST_INTERRUPTED)
            )
            AnalyticsEvent.RunTimeCompliance -> addKeyValue(
                SCREEN_VIEW_EVENT,
                mapOf(ITEM_ID_PARAM to ERROR_RUNTIME_COMPLIANCE)
            )
            AnalyticsEvent.TerminatedFromCalibration -> addKeyValue(
                SESSION_INCOMPLETE_EVENT,
                mapOf(ITEM_ID_PARAM to CALIBRATION)
            )
            AnalyticsEvent.TerminatedFromSMPTest -> addKeyValue(
                SESSION_INCOMPLETE_EVENT,
                mapOf(ITEM_ID_PARAM to SMP_TEST)
            )
            AnalyticsEvent.TerminatedFromPLRTest -> addKeyValue(
                SESSION_INCOMPLETE_EVENT,
                mapOf(ITEM_ID_PARAM to PLR_TEST)
            )
            AnalyticsEvent.TerminatedFromPreTestSMP -> addKeyValue(
                SESSION_INCOMPLETE_EVENT,
                mapOf(ITEM_ID_PARAM to PRE_TEST_SMP)
            )
            AnalyticsEvent.TerminatedFromPreTestPLR -> addKeyValue(
                SESSION_INCOMPLETE_EVENT,
                mapOf(ITEM_ID_PARAM to PRE_TEST_PLR)
            )
            AnalyticsEvent.TerminatedFromPLRLightWarning -> addKeyValue(
                SESSION_INCOMPLETE_EVENT,
                mapOf(ITEM_ID_PARAM to PLR_LIGHT_WARNING)
            )
            AnalyticsEvent.TerminatedFromFailure -> addKeyValue(
                SESSION_INCOMPLETE_EVENT,
                mapOf(ITEM_ID_PARAM to ERROR_SCREEN)
            )
            AnalyticsEvent.TerminatedFromSuccess -> addKeyValue(
                SESSION_INCOMPLETE_EVENT,
                mapOf(ITEM_ID_PARAM to SUCCESS_SCREEN)
            )
            AnalyticsEvent.TrendOpenFromResultScreen -> addKeyValue(
                SCREEN_VIEW_EVENT,
                mapOf(ITEM_ID_PARAM to TRENDS_ICON_CLICK_RESULTS_SCREEN)
            )
        }
    }

    fun trackCalibrationStart() {
        mStartCalibrationTime = CommonUtils().epochMillis
    }

    /**
     * For example, a start at 10,000 ms and a green at 13,700 ms store 3. Later calls do nothing
     * until trackCalibrationStart runs again.
     */
    fun trackCalibrationFirstGreenVisible() {
        if (mStartCalibrationTime != null) {
            val diff = (CommonUtils().epochMillis - (mStartCalibrationTime
                ?: 0)) / 1000
            mCalibrationFirstGreenSeconds.add(diff)
            mStartCalibrationTime = null
        }
    }

    /**
     * Does not clear the list, so calling it twice returns the same entries plus any added in
     * between.
     */
    fun toJSON(): String = JSONUtils().convertListHashMapToJSONString(mAnalyticsInfoList)

    /**
     * The flag is read inside trackEndSession, so it has to be set before that call for the
     * current session.
     */
    fun hasPLRTest(flag: Boolean) {
        mHasPLRTest = flag
    }

    companion object {
        const val SESSION_COMPLETION_EVENT = "session_completion"
        const val SCREEN_VIEW_EVENT = "screen_view"
        const val SESSION_INCOMPLETE_EVENT = "session_incomplete"
        const val CALIBRATION_FAILURE_EVENT = "calibration_failure"
        const val CALIBRATION_FIRST_GREEN_EVENT = "calibration_first_green"

        /**
         * Keys used inside each event's parameter map.
         */
        const val VALUE_PARAM = "value"
        const val ITEM_ID_PARAM = "item_id"

        private const val ERROR_NO_INTERNET = "error_no_internet"
        private const val ERROR_SERVER_DOWN = "error_server_down"
        private const val ERROR_SERVER = "error_server"
        private const val ERROR_TRY_AGAIN_SMP = "error_try_again_smp"
        private const val ERROR_TEST_INTERRUPTED = "error_test_interrupted"
        private const val ERROR_RUNTIME_COMPLIANCE = "error_runtime_compliance"
        private const val ERROR_SCREEN = "error_screen"
        private const val CALIBRATION = "calibration"
        private const val SMP_TEST = "smp_test"
        private const val PLR_TEST = "plr_test"
        private const val PRE_TEST_SMP = "pre_test_smp"
        private const val PRE_TEST_PLR = "pre_test_plr"
        private const val PLR_LIGHT_WARNING = "plr_light_warning"
        private const val SUCCESS_SCREEN = "success_screen"
        private const val TRENDS_ICON_CLICK_RESULTS_SCREEN = "trends_icon_click_results_screen"
    }
}

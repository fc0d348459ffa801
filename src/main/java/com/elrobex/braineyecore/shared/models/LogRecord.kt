/*
 * Models one log entry (a level, a record type, an optional message and an optional extra payload)
 * and formats it as one text line. toString(eventAccumulator) builds the line from the current UTC
 * time, the level and type values, the message, the extra and a repeat count. getExtraJsonString
 * renders the extra as a small JSON-style object. Its layout depends on the record type and, for
 * FIRE_EVENT, on the exact message text. Integer extras are mapped to enum names by ordinal.
 * isEqualTo compares all four fields by value.
 */
package com.elrobex.braineyecore.shared.models

import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.PLRConditionsCheck
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.VoiceCommand
import com.elrobex.braineyecore.shared.models.enums.WarningDirectionIcon
import com.elrobex.braineyecore.shared.models.enums.WarningIcon
import com.elrobex.braineyecore.shared.session.AutoStartController

class LogRecord(
        val level: LogLevel,
        val type: LogRecordType,
        val message: String? = null,
        val extra: Any? = null
) {

    /**
     * Compares with == on every field, so extra is matched through its own equals, and two records
     * whose message and extra are both null are equal.
     */
    fun isEqualTo(other: LogRecord): Boolean {
        return this.level == other.level &&
                this.type == other.type &&
                this.message == other.message &&
                this.extra == other.extra
    }

    /**
     * An overload taking a count, not an override of Any.toString. For example, eventAccumulator 3
     * appends " (x3)", while 1, 0 or any negative count appends nothing.
     */
    fun toString(eventAccumulator: Int): String {
        val dateStringFormat= "yyyy-MM-dd HH:mm:ss.SSS"
        // The timestamp is taken when the line is formatted, not when the record was created.
        val timestamp = CommonUtils().getCurrentTimestampStringUTC(dateStringFormat)
        // A null or empty message adds nothing; otherwise the message follows a single space.
        val messagePart = " ${this.message}".takeIf { !this.message.isNullOrEmpty() }?: ""
        // The extra part is skipped only when extra is null or the empty string; any non-String
        // extra is rendered. For SESSION_START the rendered value is always empty, so the line
        // ends in " extra: ".
        val extraPart = " extra: ${this.getExtraJsonString()}".takeIf { this.extra != null && this.extra as? String != "" }?: ""
        val eventCountPart = " (x$eventAccumulator)".takeIf { eventAccumulator > 1 }?: ""

        return "$timestamp ${level.value} ${type.value}$messagePart$extraPart$eventCountPart"
    }

    private fun getExtraJsonString(): String {

        if (this.extra == null) { return "" }

        // Every integer-keyed branch below requires extra to be an Int within the enum's ordinal
        // range. Anything else throws: ClassCastException for a non-Int,
        // ArrayIndexOutOfBoundsException for an out-of-range value.
        val value = when(this.type){
            // SESSION_START ignores whatever extra holds.
            LogRecordType.SESSION_START -> ""
            LogRecordType.ON_WARNING_ICON_CHANGED ->
            {
                // The extra is an ordinal: a value of 2 yields the name of the third WarningIcon
                // constant.
                val currentIcon = extra as Int; val warningIconName =  WarningIcon.values()[currentIcon].name
                """{"warning_icon_id":"$currentIcon", "warning_icon_name":"$warningIconName"}"""
            }
            LogRecordType.ON_DIRECTION_WARNING_ICON_CHANGED ->
            {
                // Same ordinal lookup as above, but against WarningDirectionIcon.
                val currentIcon = extra as Int; val warningIconName =  WarningDirectionIcon.values()[currentIcon].name
                """{"warning_icon_id":"$currentIcon", "warning_icon_name":"$warningIconName"}"""
            }
            LogRecordType.USER_INTERACTION ->
                """{"interaction":"${this.extra}"}"""
            LogRecordType.ANALYSIS_RESPONSE ->
                """{"bad_test_reason":"${this.extra}"}"""
            LogRecordType.ERROR ->
                """{"error":"${this.extra}"}"""
            LogRecordType.FILE_COPYING ->
                """{"file_copying":"${this.extra}"}"""
            LogRecordType.FIRE_EVENT ->
            {
                // The layout is picked by exact match on the message text; an unmatched or null
                // message falls to the generic "data" object.
                when(this.message) {
                    "NEW_CALIBRATION_STATUS" -> {
                        val currentValue = extra as Int;
                        val calibrationStatusName = CalibrationStatus.values()[currentValue].name
                        """{"calibration_status_id":"$currentValue", "calibration_status_name":"$calibrationStatusName"}"""
                    }

                    "SHOW_PLR_LIGHTING_FAILED_SCREEN" -> {
                        val currentValue = extra as Int;
                        val plrResultName = PLRConditionsCheck.PLRConditionResult.values()[currentValue].name
                        """{"plr_condition_result_id":"$currentValue", "plr_condition_result_name":"$plrResultName"}"""
                    }

                    "COPY_LANDMARK_MODEL_TO_NATIVE_FOLDER" -> {
                        // The enum constant is interpolated directly, so the text is its toString,
                        // which is the constant name unless TestType overrides it.
                        val currentValue = extra as Int; val actualValue = TestType.values()[currentValue]
                        """{"test_type":"$actualValue"}"""
                    }

                    "SHOW_PRE_TEST_SCREEN" -> {
                        val currentValue = extra as Int; val actualValue = TestType.values()[currentValue]
                        """{"test_type":"$actualValue"}"""
                    }

                    "SHOW_PROGRESS_INDICATOR" ->
                        """{"test_type":"${this.extra}"}"""

                    "SHOW_SMP_LIGHT_SCREEN" -> {
                        val currentIcon = extra as Int; val warningIconName =  WarningIcon.values()[currentIcon].name
                        """{"warning_icon_id":"$currentIcon", "warning_icon_name":"$warningIconName"}"""
                    }

                    "SHOW_SMOOTH_PURSUIT_SCREEN" -> {
                        // Expects a String of at least three comma-separated fields. For example,
                        // "10,5,3" gives continuesDurationInSeconds 10, reversingDurationInSeconds
                        // 5 and directionChangesAmount 3, and any further fields are ignored. A
                        // non-String extra or fewer fields is caught and reported as "data"
                        // instead.
                        try {
                            val splitValues = (extra as String).split(",")
                            val continuesDurationInSeconds = splitValues[0]
                            val reversingDurationInSeconds = splitValues[1]
                            val directionChangesAmount = splitValues[2]
                            """{"continuesDurationInSeconds":"$continuesDurationInSeconds", "reversingDurationInSeconds":"$reversingDurationInSeconds", "directionChangesAmount":"$directionChangesAmount"}"""
                        }catch (e: Exception){
                            """{"data":"${this.extra}"}"""
                        }
                    }

                    "COUNTDOWN_EVENT" -> {
                        val currentValue = extra as Int; val countDownName =  AutoStartController.AutoStart.values()[currentValue].name
                        """{"countdown_event_id":"$currentValue", "countdown_event_name":"$countDownName"}"""
                    }

                    "PLAY_VOICE_COMMAND" -> {
                        // As with TestType, the VoiceCommand constant's toString becomes the name.
                        val currentValue = extra as Int; val actualValue = VoiceCommand.values()[currentValue]
                        """{"voice_command_id":"$currentValue", "voice_command_name":"$actualValue"}"""
                    }

                    "SET_CAMERA_EXPOSURE" ->
                        """{"exposure":"${this.extra}"}"""

                    "UPLOAD_SESSION_LOG" ->
                        """{"folder_path":"${this.extra}"}"""

                    "SCHEDULE_S3_UPLOAD_TASK_WITHOUT_ANALYZE_API" ->
                        """{"folder_path":"${this.extra}"}"""

                    "UPLOAD_FOLDER_TO_S3" ->
                        """{"folder_path":"${this.extra}"}"""

                    "WARNING_ICON_STATE_CHANGED" -> {
                        val currentValue = extra as Int; val warningIconName =  WarningDirectionIcon.values()[currentValue].name
                        """{"warning_icon_id":"$currentValue", "warning_icon_name":"$warningIconName"}"""
                    }

                    "WARNING_DIRECTION_STATE_CHANGED" -> {
                        val currentValue = extra as Int; val warningIconName =  WarningDirectionIcon.values()[currentValue].name
                        """{"warning_icon_id":"$currentValue", "warning_icon_name":"$warningIconName"}"""
                    }

                    else ->
                        """{"data":"${this.extra}"}"""

                }
            }
            LogRecordType.GENERAL_MESSAGE ->
                """{"message_extra":"${this.extra}"}"""
            LogRecordType.WARNING ->
                """{"warning":"${this.extra}"}"""
            LogRecordType.CAUGHT_EXCEPTION ->
                """{"exception":"${this.extra}"}"""
            LogRecordType.FILE_WRITING_ERROR ->
                """{"error":"${this.extra}"}"""
            // Any other record type carries its extra as a ready-made string
            else ->
                this.extra as String
        }

        return value
    }
}

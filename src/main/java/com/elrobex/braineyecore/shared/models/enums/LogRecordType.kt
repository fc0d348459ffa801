/*
 * Log record categories, each carrying the string stored in a record's type field; most values are
 * camelCase forms of the constant names.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class LogRecordType(val value: String) {
    /**
     * Word order differs here, since SESSION_START maps to "startSession" and not "sessionStart".
     */
    SESSION_START("startSession"),
    FIRE_EVENT("fireEvent"),
    USER_INTERACTION("userInteraction"),
    ON_WARNING_ICON_CHANGED("onWarningIconChanged"),
    ON_DIRECTION_WARNING_ICON_CHANGED("onDirectionWarningIconChanged"),
    GENERAL_MESSAGE("generalMessage"),
    WARNING("warning"),
    FILE_WRITING_ERROR("fileWritingError"),
    FILE_COPYING("fileCopying"),
    RUNTIME_COMPLIANCE_ERROR("runtimeComplianceError"),
    CAUGHT_EXCEPTION("caughtException"),
    ANALYSIS_RESPONSE("analysisResponse"),
    LIGHT_SENSOR("lightSensor"),
    TEST_ABORTED("testAborted"),
    FRAMES_DATA("framesData"),
    SMP_SPEED("smpSpeed"),
    SMP_DIRECTION_CHANGES("smpDirectionChanges"),
    TEST_ENDED_PROCESSING("testEndedProcessing"),
    FRAME_PROCESSING("frameProcessing"),
    VIDEO("video"),
    ERROR("error"),
    NETWORK("network"),
    SCREEN("screen"),
    /**
     * This value stays snake case, "raw_data", where the other values are camelCase.
     */
    RAW_DATA("raw_data")
}

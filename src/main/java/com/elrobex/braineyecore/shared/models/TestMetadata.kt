/*
 * Holds the lighting, timing, abortion and runtime-compliance figures for one test and turns them
 * into a JSON string. Callers set the mutable properties, then call toJsonString, which copies
 * each one into a map under the companion's key constants and passes the map to JSONUtils for
 * conversion. The compliance log goes into the map as the string its own toJsonString returns.
 * Errors while the map is being built are logged rather than thrown, so whatever was already put
 * into the map is still converted.
 */
package com.elrobex.braineyecore.shared.models

import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.common.JSONUtils
import com.elrobex.braineyecore.shared.common.Logger
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType

class TestMetadata {

    var lightCalibrationLux: Float = 0f
    var meanLuxDuringTest: Float = 0f
    var calibrationDurationSec: Float = 0f
    var testDurationInSec: Float = 0f
    var abortionReason: String = ""
    var runtimeComplianceLog: RuntimeComplianceLog = RuntimeComplianceLog()

    fun toJsonString(): String{
        val map = HashMap<String, Any>()
        try {
            map[LIGHTING_CALIBRATION_LUX_KEY] = lightCalibrationLux
            // A NaN mean lux is written as 0
            map[MEAN_LUX_DURING_TEST_KEY] = if (meanLuxDuringTest.isNaN()) 0.0f else meanLuxDuringTest
            map[ABORTION_REASON_KEY] = abortionReason
            map[CALIBRATION_DURATION_SEC_KEY] = calibrationDurationSec
            // If this call throws, the catch block runs, test_duration_sec is never added, and the
            // output keeps only the four keys set before this line.
            map[RUNTIME_COMPLIANCE_KEY] = runtimeComplianceLog.toJsonString()
            map[TEST_DURATION_SEC_KEY] = testDurationInSec
        }catch (e: Exception){
            Logger().log(" TestMetadata toJsonString method  $e")
            // The ?. call skips the file log entry when no session writer is set, but the Logger
            // line above still runs.
            DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                LogRecord(
                    level = LogLevel.ERROR,
                    type = LogRecordType.CAUGHT_EXCEPTION,
                    message = "Error on TestMetadata.toJsonString()", extra =  e.toString()
                )
            )
        }
        return JSONUtils().convertHashMapToJSONString(map)
    }

    companion object{
        /**
         * These constants are the JSON field names, so renaming one changes the output format.
         */
        const val LIGHTING_CALIBRATION_LUX_KEY = "lighting_calibration_lux"
        const val MEAN_LUX_DURING_TEST_KEY = "mean_lux_during_test"
        const val ABORTION_REASON_KEY = "abortion_reason"
        const val CALIBRATION_DURATION_SEC_KEY = "calibration_duration_sec"
        const val RUNTIME_COMPLIANCE_KEY = "runtime_compliance"
        const val TEST_DURATION_SEC_KEY = "test_duration_sec"
    }
}

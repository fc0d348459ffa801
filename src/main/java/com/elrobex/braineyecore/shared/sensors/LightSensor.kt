/*
 * Collects readings from the device's default light sensor and turns their averages into a
 * labelled LightingResult. start registers this object as a listener and logs that it did.
 * onSensorChanged accepts at most one event per second and passes its first value to
 * handleLuxChange, which adds it to both a per-session sum and a lifetime sum. stop unregisters
 * the listener, returns the session average and clears the session sums, while the lifetime sums
 * keep growing for getTotalAverageLightResult.
 */
package com.elrobex.braineyecore.shared.sensors

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.models.LightingResult
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType

class LightSensor : SensorEventListener {
    // For average light values
    var mSumChangesEvents = 0
    /**
     * The session sum pairs with mSumChangesEvents and is cleared by stop, while the two total
     * fields below are never reset in this class.
     */
    var mSumLightValues = 0.0f
    var mTotalChangesEvents = 1
    var mTotalLightValues = 0.0f
    /**
     * Latest accepted reading; it stays 50 until the first reading arrives.
     */
    var mLastLightValue = 50.0f
    /**
     * Minimum gap in milliseconds between accepted sensor events.
     */
    private val minRecordInterval = 1000L
    private var mLastChangeTimeStamp = 0L
    /**
     * Makes sure only the first accepted reading of each session is logged; stop sets it back to
     * false.
     */
    private var didLogLightSensorEvent = false

    fun start(platformContext: Activity) {
        val sensorManager = platformContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        val lightSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)

        // register this class as a listener for the light sensor
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL)
        

        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
            LogRecord(
                level = LogLevel.INFO,
                type = LogRecordType.LIGHT_SENSOR,
                message = "Registering Light Sensor Listener",
            )
        )
    }

    fun stop(platformContext: Activity): LightingResult {
        val sensorManager = platformContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.unregisterListener(this)
        
        // With no readings the average is 0, which is labelled "Clear night"; otherwise, for
        // example, a sum of 450 over 3 events gives 150, which is "Room".
        val averageLumen = if (mSumChangesEvents == 0) 0f else mSumLightValues / mSumChangesEvents
        mSumChangesEvents = 0
        mSumLightValues = 0f
        didLogLightSensorEvent = false
        return generateLightResults(averageLumen)
    }

    fun getTotalAverageLightResult(): LightingResult {
        val averageLumen = mTotalLightValues / mTotalChangesEvents
        return generateLightResults(averageLumen)
    }

    /**
     * Updates the latest value and both sums for each accepted reading, and logs the lux only for
     * the first reading since the object was created or since the last stop.
     */
    fun handleLuxChange(lux: Float) {
        mLastLightValue = lux
        mSumLightValues += lux
        mTotalLightValues += lux
        mSumChangesEvents++
        mTotalChangesEvents++
        if (!didLogLightSensorEvent) {
            DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
                LogRecord(
                    level = LogLevel.INFO,
                    type = LogRecordType.LIGHT_SENSOR,
                    message = "Received first light sensor event",
                    extra = """{"lux": $lux}"""
                )
            )
            didLogLightSensorEvent = true
        }
    }
    
    private fun generateLightResults(averageLumen: Float): LightingResult {

        val averageLumenInt = averageLumen.toInt()
        // The average is truncated before the band is chosen: 99.9 becomes 99 and gives "Clear
        // night", and 30000.7 becomes 30000 and gives "Daylight". Anything above 30000 or below 0
        // falls to the last branch.
        return if (averageLumenInt in 0..99) {
            LightingResult(averageLumen, "Clear night")
        } else if (averageLumenInt in 100..299) {
            LightingResult(averageLumen, "Room")
        } else if (averageLumenInt in 300..999) {
            LightingResult(averageLumen, "Sunrise/Sunset")
        } else if (averageLumenInt in 1000..9999) {
            LightingResult(averageLumen, "Overcast day")
        } else if (averageLumenInt in 10000..30000) {
            LightingResult(averageLumen, "Daylight")
        } else {
            return LightingResult(averageLumen, "Direct sunlight")
        }
    }


    override fun onSensorChanged(event: SensorEvent?) {
        event?.let { event ->
            val currentTime = System.currentTimeMillis()
            // The timestamp starts at 0, so the first event passes. After an event is accepted at
            // 1500 ms, one at 2200 ms is dropped and one at 2500 ms is accepted.
            if (currentTime - mLastChangeTimeStamp >= minRecordInterval) {
                mLastChangeTimeStamp = currentTime
                // Only type 5 reaches handleLuxChange. Events of any other type are ignored, but
                // they have already moved the timestamp above.
                when(event.sensor.type) {
                    5 -> {
                            event.values[0]?.let { newLuxValue ->
                            handleLuxChange(newLuxValue)
                        }
                    }
                }
            }
        }
    }

    /**
     * Accuracy changes do not affect the sums or the results.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}

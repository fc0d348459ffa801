/*
 * Each processed frame is unpacked and handed to the warnings manager, together with whatever
 * light value the sensor holds at that moment.
 */
package com.elrobex.braineyecore.shared.data

import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.sensors.LightSensor
import com.elrobex.braineyecore.shared.session.WarningsManager

/**
 * Forwards processed frame data, together with the last light sensor value, to the warnings manager.
 */
class DataGateWay(private val warningsManager : WarningsManager,
                  private val mFilesWriter: FilesWriter,
                  private val mLightSensor: LightSensor){

    fun onNewData(processedData: ProcessedFrameData){
        val frameId = processedData.frameId
        val retCode = processedData.retCode
        // The calibration data and the eye rectangle must both be set, because the !! here throws
        // before the warnings manager is updated.
        val calibrationData = processedData.calibrationData!!
        val eyesRect = processedData.eyesRect!!
        warningsManager.updateState(frameId, retCode, calibrationData, eyesRect, mLightSensor.mLastLightValue)
    }
}

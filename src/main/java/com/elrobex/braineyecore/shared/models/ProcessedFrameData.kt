/*
 * Carries one frame's processing outcome: identifiers, timestamps, return code, brightness and
 * optional eye, calibration, landmark and profiling results.
 */
package com.elrobex.braineyecore.shared.models

class ProcessedFrameData(
        var frameId: Int,
        var timestamp: String,
        var oldTimestamp: String,
        var retCode: Int,
        var detectedFromFace: Int,
        var brightness: Float,
        var eyesRect: EyesRect?,
        var calibrationData: CalibrationData?,
        var landmarksData: LandmarksData?,
        var profilingData: MutableMap<String, Long>?
)

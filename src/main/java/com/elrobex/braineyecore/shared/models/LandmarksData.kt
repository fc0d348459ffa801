/*
 * Holds inner and outer corner coordinates of each eye as doubles defaulting to 0.0, plus
 * replaceable per-eye SingleEyeLandmarks that callers must supply.
 */
package com.elrobex.braineyecore.shared.models

class LandmarksData(
        val lftInnerx: Double = 0.0, val lftInnery: Double = 0.0,
        val lftOuterx: Double = 0.0, val lftOutery: Double = 0.0,
        val rgtInnerx: Double = 0.0, val rgtInnery: Double = 0.0,
        val rgtOuterx: Double = 0.0, val rgtOutery: Double = 0.0,
        var leftEyeLandmarks: SingleEyeLandmarks,
        var rightEyeLandmarks: SingleEyeLandmarks) {
}

package com.elrobex.braineyecore.shared.models

/**
 * The eight corner coordinates default to zero, so an unset corner reads as the origin; both
 * per-eye landmark sets are required.
 */
class LandmarksData(
        val lftInnerx: Float = 0.0f, val lftInnery: Float = 0.0f,
        val lftOuterx: Float = 0.0f, val lftOutery: Float = 0.0f,
        val rgtInnerx: Float = 0.0f, val rgtInnery: Float = 0.0f,
        val rgtOuterx: Float = 0.0f, val rgtOutery: Float = 0.0f,
        var leftEyeLandmarks: SingleEyeLandmarks,
        var rightEyeLandmarks: SingleEyeLandmarks) {
}

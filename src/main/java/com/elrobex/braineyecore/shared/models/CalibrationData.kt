/*
 * Holds mutable left and right iris and pupil radii, pupil scores, and inner and outer distances
 * as floats.
 */
package com.elrobex.braineyecore.shared.models

class CalibrationData(
    var lftIrisRadius: Float,
    var lftPupilRadius: Float,
    var lftPupilScore: Float,
    var rgtIrisRadius: Float,
    var rgtPupilRadius: Float,
    var rgtPupilScore: Float,
    var innerDistance: Float,
    var outerDistance: Float) {

    /**
     * The class is not a data class, so equality is by reference; this toString gives log output
     * that names every field.
     */
    override fun toString(): String {
        return "CalibrationData(lftIrisRadius=$lftIrisRadius, lftPupilRadius=$lftPupilRadius, " +
                "lftPupilScore=$lftPupilScore, rgtIrisRadius=$rgtIrisRadius, " +
                "rgtPupilRadius=$rgtPupilRadius, rgtPupilScore=$rgtPupilScore, " +
                "innerDistance=$innerDistance, outerDistance=$outerDistance)"
    }
}

/*
 * Stores seven compliance figures, one per face or warning condition, and exposes them as a map
 * keyed by the companion constants.
 */
package com.elrobex.braineyecore.shared.models

class RuntimeComplianceLog {

    companion object {
        const val NO_FACE_KEY = "no_face"
        const val WARNING_LEFT_KEY = "warning_left"
        const val WARNING_RIGHT_KEY = "warning_right"
        const val WARNING_TOP_KEY = "warning_top"
        const val WARNING_BOTTOM_KEY = "warning_bottom"
        const val WARNING_CLOSE_KEY = "warning_close"
        const val WARNING_FAR_KEY = "warning_far"
    }
    var no_face: Float = 0.0f
    var warning_left: Float = 0.0f
    var warning_right: Float = 0.0f
    var warning_top: Float = 0.0f
    var warning_bottom: Double = 0.0
    var warning_close:Double = 0.0
    var warning_far: Double = 0.0

    /**
     * Returns a HashMap rather than a string. The first four values are boxed as Float and the
     * last three as Double, so readers must handle both types.
     */
    fun toJsonString(): HashMap<String, Any>{

        // Capacity 1 only sizes the initial table, which grows as the seven entries go in.
        val runtimeCompliance = HashMap<String,Any>(1)

        runtimeCompliance.put(NO_FACE_KEY,this.no_face)
        runtimeCompliance.put(WARNING_LEFT_KEY,this.warning_left)
        runtimeCompliance.put(WARNING_RIGHT_KEY,this.warning_right)
        runtimeCompliance.put(WARNING_TOP_KEY,this.warning_top)
        runtimeCompliance.put(WARNING_BOTTOM_KEY,this.warning_bottom)
        runtimeCompliance.put(WARNING_CLOSE_KEY,this.warning_close)
        runtimeCompliance.put(WARNING_FAR_KEY,this.warning_far)

        return  runtimeCompliance

    }

}

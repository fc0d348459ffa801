/*
 * Holds a return code, two distances and left/right scores.
 */
package com.elrobex.braineyecore.shared.models

class ProcessingStats{
    var rc: Int = -1
    var outerDistance: Double = 0.0
    var innerDistance: Double = 0.0
    var lScore: Float = 0f
    var rScore: Float = 0f
}

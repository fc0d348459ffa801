/*
 * Integer eye rectangle; only x can be reassigned, while y, height and width stay fixed after
 * construction.
 */
package com.elrobex.braineyecore.shared.models

class EyesRect(
    var eRect_x: Int,
    val eRect_y: Int,
    val eRect_height: Int,
    val eRect_width: Int
) {
    override fun toString(): String {
        return "EyesRect(x=$eRect_x, y=$eRect_y, height=$eRect_height, width=$eRect_width)"
    }
}

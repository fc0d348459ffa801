/*
 * Picks one of the two cameras, front or back.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class CameraDirection {
    FRONT_CAMERA,
    BACK_CAMERA
}

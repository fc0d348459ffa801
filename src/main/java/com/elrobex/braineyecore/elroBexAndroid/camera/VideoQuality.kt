package com.elrobex.braineyecore.elroBexAndroid.camera

/**
 * The video quality a camera session asks for when it picks its recording size: the size chosen
 * is the largest one the camera offers within [width] x [height] (see
 * [Camera2Session.chooseOptimalSize] and [CameraOps.chooseOptimalSize]).
 */
enum class VideoQuality(val width: Int, val height: Int) {
    /** Full HD, 1920 x 1080. */
    HD(1920, 1080)
}

/*
 * Fixed limits for inner and outer distances, edge offset ratios and camera and face error
 * thresholds, stored as constants on each instance.
 */
package com.elrobex.braineyecore.shared.models

class ElroBexStatsThresholds {
    val minInnerDistance = 205
    val minOuterDistance = 530
    val maxInnerDistance = 450
    val maxOuterDistance = 750
    val maxOffsetLeftRatio = 0.27
    val maxOffsetRightRatio = 0.42
    val maxOffsetTopRatio = 0.3
    val maxOffsetBottomRatio = 0.01
    val cameraErrorThreshold = 60
    val faceErrorThreshold = 40
}

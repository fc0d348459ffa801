package com.elrobex.braineyecore.shared.models

/**
 * The 27 landmark points of one eye as the eye-tracking core reports them:
 * lm1x/lm1y is the first point, lm27x/lm27y the last. The order is the core's and is kept as is
 * when the points are written out.
 */
data class SingleEyeLandmarks(
    val lm1x: Double, val lm1y: Double,
    val lm2x: Double, val lm2y: Double,
    val lm3x: Double, val lm3y: Double,
    val lm4x: Double, val lm4y: Double,
    val lm5x: Double, val lm5y: Double,
    val lm6x: Double, val lm6y: Double,
    val lm7x: Double, val lm7y: Double,
    val lm8x: Double, val lm8y: Double,
    val lm9x: Double, val lm9y: Double,
    val lm10x: Double, val lm10y: Double,
    val lm11x: Double, val lm11y: Double,
    val lm12x: Double, val lm12y: Double,
    val lm13x: Double, val lm13y: Double,
    val lm14x: Double, val lm14y: Double,
    val lm15x: Double, val lm15y: Double,
    val lm16x: Double, val lm16y: Double,
    val lm17x: Double, val lm17y: Double,
    val lm18x: Double, val lm18y: Double,
    val lm19x: Double, val lm19y: Double,
    val lm20x: Double, val lm20y: Double,
    val lm21x: Double, val lm21y: Double,
    val lm22x: Double, val lm22y: Double,
    val lm23x: Double, val lm23y: Double,
    val lm24x: Double, val lm24y: Double,
    val lm25x: Double, val lm25y: Double,
    val lm26x: Double, val lm26y: Double,
    val lm27x: Double, val lm27y: Double
)

/*
 * Pairs a float lighting value with a location guess string.
 */
package com.elrobex.braineyecore.shared.models

data class LightingResult(val value: Float, val locationGuess: String)

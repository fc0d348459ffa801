/*
 * Pairs each direction with a sign, 1 for CW and -1 for CCW; fromInt returns null for any other
 * integer.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit

enum class Direction(val  value: Int) {
    CW(1),
    CCW(-1);

    companion object {
        private val map = entries.associateBy(Direction::value)

        fun fromInt(direction: Int) = map[direction]
    }
}

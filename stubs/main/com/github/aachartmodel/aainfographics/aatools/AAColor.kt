// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aatools

/**
 * Stand-in for the library's named colours (those the SDK uses), as hex strings.
 */
object AAColor {
    val white: String get() = "#ffffff"
    val lightGray: String get() = "#d3d3d3"
    val black: String get() = "#000000"
}

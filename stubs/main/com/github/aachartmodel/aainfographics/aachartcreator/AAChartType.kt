// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aachartcreator

/**
 * Stand-in for the library's chart types (those the SDK uses).
 */
enum class AAChartType(val value: String) {
    Line("line"),
    Scatter("scatter"),
    Arearange("arearange"),
}

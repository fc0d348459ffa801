// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

/**
 * Stand-in for the x axis options, set through chained setters.
 */
class AAXAxis {
    var type: AAChartAxisType? = null
    var tickPositions: Array<Any>? = null
    var labels: AALabels? = null

    fun type(prop: AAChartAxisType): AAXAxis { type = prop; return this }
    fun tickPositions(prop: Array<Any>): AAXAxis { tickPositions = prop; return this }
    fun labels(prop: AALabels): AAXAxis { labels = prop; return this }
}

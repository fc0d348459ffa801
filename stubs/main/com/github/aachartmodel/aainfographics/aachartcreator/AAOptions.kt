// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis

/**
 * Stand-in for the library's full chart options: the axes the caller tunes further, and the
 * series and background taken from the model.
 */
class AAOptions {
    var xAxis: AAXAxis? = AAXAxis()
    var yAxis: AAYAxis? = AAYAxis()
    var series: Array<Any>? = null
    var backgroundColor: Any? = null
}

/**
 * Turns the model into options: its series and background, and its grid line width on the y axis.
 */
fun AAChartModel.aa_toAAOptions(): AAOptions {
    val options = AAOptions()
    options.series = series
    options.backgroundColor = backgroundColor
    options.yAxis?.gridLineWidth = yAxisGridLineWidth
    return options
}

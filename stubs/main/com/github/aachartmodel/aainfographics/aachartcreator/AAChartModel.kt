// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aachartcreator

/**
 * Stand-in for the library's simple chart description, set through chained setters.
 */
class AAChartModel {
    var yAxisGridLineWidth: Number? = null
    var backgroundColor: Any? = null
    var series: Array<Any>? = null

    fun yAxisGridLineWidth(prop: Number): AAChartModel {
        yAxisGridLineWidth = prop
        return this
    }

    fun backgroundColor(prop: Any): AAChartModel {
        backgroundColor = prop
        return this
    }

    fun series(prop: Array<Any>): AAChartModel {
        series = prop
        return this
    }
}

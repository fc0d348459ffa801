// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aachartcreator

import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker

/**
 * Stand-in for one chart series, set through chained setters.
 */
class AASeriesElement {
    var name: String? = null
    var type: AAChartType? = null
    var color: Any? = null
    var data: Array<Any>? = null
    var showInLegend: Boolean? = null
    var marker: AAMarker? = null
    var enableMouseTracking: Boolean? = null
    var zIndex: Int? = null
    var lineWidth: Number? = null
    var step: Any? = null

    fun name(prop: String): AASeriesElement { name = prop; return this }
    fun type(prop: AAChartType): AASeriesElement { type = prop; return this }
    fun color(prop: Any): AASeriesElement { color = prop; return this }
    fun data(prop: Array<Any>): AASeriesElement { data = prop; return this }
    fun showInLegend(prop: Boolean): AASeriesElement { showInLegend = prop; return this }
    fun marker(prop: AAMarker): AASeriesElement { marker = prop; return this }
    fun enableMouseTracking(prop: Boolean): AASeriesElement { enableMouseTracking = prop; return this }
    fun zIndex(prop: Int): AASeriesElement { zIndex = prop; return this }
    fun lineWidth(prop: Number): AASeriesElement { lineWidth = prop; return this }
    fun step(prop: Any): AASeriesElement { step = prop; return this }
}

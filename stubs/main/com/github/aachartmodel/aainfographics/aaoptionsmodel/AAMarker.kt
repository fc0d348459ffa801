// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

/**
 * Stand-in for series marker options, set through chained setters.
 */
class AAMarker {
    var enabled: Boolean? = null
    var radius: Number? = null
    var symbol: String? = null
    var fillColor: String? = null
    var lineColor: String? = null
    var lineWidth: Number? = null

    fun enabled(prop: Boolean): AAMarker { enabled = prop; return this }
    fun radius(prop: Number): AAMarker { radius = prop; return this }
    fun symbol(prop: String): AAMarker { symbol = prop; return this }
    fun fillColor(prop: String): AAMarker { fillColor = prop; return this }
    fun lineColor(prop: String): AAMarker { lineColor = prop; return this }
    fun lineWidth(prop: Number): AAMarker { lineWidth = prop; return this }
}

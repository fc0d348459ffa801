// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

/**
 * Stand-in for the y axis options, set through chained setters.
 */
class AAYAxis {
    var gridLineWidth: Number? = null
    var min: Number? = null
    var max: Number? = null
    var allowDecimals: Boolean? = null
    var tickInterval: Number? = null
    var title: AATitle? = null

    fun min(prop: Number): AAYAxis { min = prop; return this }
    fun max(prop: Number): AAYAxis { max = prop; return this }
    fun allowDecimals(prop: Boolean): AAYAxis { allowDecimals = prop; return this }
    fun tickInterval(prop: Number): AAYAxis { tickInterval = prop; return this }
    fun title(prop: AATitle): AAYAxis { title = prop; return this }
}

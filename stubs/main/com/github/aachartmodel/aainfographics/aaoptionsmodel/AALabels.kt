// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

/**
 * Stand-in for axis label options, set through chained setters.
 */
class AALabels {
    var format: String? = null
    var style: AAStyle? = null
    var y: Number? = null

    fun format(prop: String): AALabels { format = prop; return this }
    fun style(prop: AAStyle): AALabels { style = prop; return this }
    fun y(prop: Number): AALabels { y = prop; return this }
}

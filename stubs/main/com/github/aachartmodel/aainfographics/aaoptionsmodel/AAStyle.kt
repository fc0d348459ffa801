// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aaoptionsmodel

/**
 * Stand-in for text style options.
 */
class AAStyle {
    var color: String? = null

    fun color(prop: String): AAStyle { color = prop; return this }
}

// Stand-in for the AAChartCore-Kotlin chart library (com.github.aachartmodel.aainfographics),
// which is not served from Maven Central. Only the members the SDK calls are here; they keep the
// values they are given and draw nothing.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * Stand-in for the library's chart view (a WebView renderer): it keeps the options it was given
 * in [chartOptions] and shows a plain placeholder naming the chart's series.
 */
class AAChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    /**
     * The options of the last draw; null until the first one.
     */
    var chartOptions: AAOptions? = null
        private set

    init {
        gravity = Gravity.CENTER
    }

    /**
     * Keeps the options and shows the placeholder text.
     */
    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        this.chartOptions = chartOptions
        text = "Chart: " + (chartOptions.series ?: emptyArray())
            .joinToString { (it as? AASeriesElement)?.name ?: "series" }
    }
}

/*
 * Draws a trend's score history as a chart and alerts the user when its normal ranges have grown.
 * buildGraph sizes the chart view and fills the title texts. getChartModel then assembles three
 * series (trend line, score points, stepped normal-range band) and passes them to
 * setXYAxisConfiguration, which sets the tick positions, label format and a padded y range.
 * Timestamps are shifted from UTC by the device's zone offset before plotting. After drawing, the
 * stored count of normal ranges for the subject and score type is compared and overwritten, which
 * may show an indefinite snackbar that onDestroy dismisses.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentTrendsGraphBinding
import com.elrobex.braineyecore.elroBexAndroid.extensions.toSymbol
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.toDp
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PresentationUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc
import com.elrobex.braineyecore.shared.models.response.NormalRange
import com.elrobex.braineyecore.shared.models.response.ScorePoint
import com.elrobex.braineyecore.shared.models.response.ScoreType
import com.elrobex.braineyecore.shared.models.response.Trend
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartSymbolType
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AAOptions
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAChartAxisType
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AATitle
import com.github.aachartmodel.aainfographics.aatools.AAColor
import com.google.android.material.snackbar.Snackbar

import java.util.Calendar

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.days

class TrendsGraphViewMVCImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<TrendsGraphViewMVC.Listener>(), TrendsGraphViewMVC {

    /**
     * Holds the snackbar being shown so onDestroy can dismiss it; it is set back to null when the
     * user closes it through its icon.
     */
    private var snackBar: Snackbar? = null

    /**
     * Inflated without attaching to parent; the parent only supplies layout params.
     */
    private val binding = FragmentTrendsGraphBinding.inflate(inflater, parent, false)
    /**
     * Above this many score points the scatter series gets no data, so only the trend line and
     * band are drawn.
     */
    private val maxPointsToDisplay = 50
    /**
     * Y-axis step for every score type except reaction time; the y bounds are also rounded to
     * multiples of it.
     */
    private val accuracyTickInterval = 10
    /**
     * Y-axis step used only for ScoreType.REACTION_TIME.
     */
    private val reactionTimeTickInterval = 100

    init {
        // Runs at construction so the inflated layout is the root view before any graph is built.
        setRootView(binding.root)
    }

    /**
     * Draws first and only then records the normal-range count, so the snackbar decision compares
     * against the count saved by the previous call for the same subject and score type.
     */
    override fun buildGraph(trend: Trend, subjectId: String) {
        // The chart takes a third of the display height in pixels; for example, a 2400 px screen
        // gives 800 px.
        setGraphHeight()

        val trendGraphWrapper = TrendGraphWrapper(trend, binding.root.context)
        binding.graphTitle.text = trendGraphWrapper.title
        binding.graphSubTitle.text = trendGraphWrapper.getSubTitle()
        binding.graphYTitle.text = trendGraphWrapper.trend.unit.toSymbol(binding.root.context)

        val chartModel = getChartModel(trendGraphWrapper)

        binding.AAChartView.aa_drawChartWithChartOptions(chartModel)

        handleNormalRangesChanges(subjectId, trend)
    }

    /**
     * The band sits at zIndex 0 so the line and points at zIndex 1 are drawn above it. At least
     * one score point is required, because scorePoints.first() and last() throw on an empty list.
     */
    private fun getChartModel(trendGraphWrapper: TrendGraphWrapper): AAOptions {
        // Denser trends get smaller markers: 21 or more points give radius 1, and up to 20 give
        // radius 2. The same value is used as the outline width.
        val markerRadius = if (trendGraphWrapper.trend.scorePoints.size > 20) 1 else 2

        val series: Array<Any> = arrayOf(
            AASeriesElement()
                .name("Trend Line")
                .color("#6A94FF")
                .data(
                    trendGraphWrapper.trend.trendLine.map { trendPoint ->
                        Calendar.getInstance().apply {
                            // Each point becomes a [localMillis, value] pair; setting and reading
                            // back the Calendar returns the same shifted millis.
                            timeInMillis = trendPoint.timestamp.convertUtcToLocal().toLong()
                        }.let { arrayOf<Any>(it.timeInMillis, trendPoint.value) }
                    }.toTypedArray()
                )
                .showInLegend(false)
                .type(AAChartType.Line)
                .marker(AAMarker().radius(0))
                .enableMouseTracking(false)
                .zIndex(1),
            AASeriesElement()
                .type(AAChartType.Scatter)
                .name("Score Points")
                .showInLegend(false)
                .marker(
                    AAMarker()
                        .symbol(AAChartSymbolType.Circle.value)
                        .fillColor(AAColor.white)
                        .radius(markerRadius)
                        .lineColor(AAColor.white)
                        .lineWidth(markerRadius)
                )
                .lineWidth(0)
                .enableMouseTracking(false)
                .color(AAColor.lightGray)
                .data(
                    if (trendGraphWrapper.trend.scorePoints.size > maxPointsToDisplay) {
                        // An empty array hides all score points once there are more than
                        // maxPointsToDisplay (for example 51), though their timestamps and values
                        // still shape both axes.
                        arrayOf()
                    } else {
                        trendGraphWrapper.trend.scorePoints.map { trendPoint ->
                            Calendar.getInstance().apply {
                                timeInMillis = trendPoint.timestamp.convertUtcToLocal().toLong()
                            }.let { arrayOf<Any>(it.timeInMillis, trendPoint.value) }
                        }.toTypedArray()
                    }
                )
                .zIndex(1),
            AASeriesElement()
                .name(binding.root.context.getString(R.string.normal_range))
                .type(AAChartType.Arearange)
                .color("#ABAAAA66")
                .showInLegend(false)
                .marker(
                    AAMarker()
                        .enabled(false)
                        .symbol(AAChartSymbolType.Square.value)
                )
                .enableMouseTracking(false)
                .data(
                    getNormalRangesArray(
                        trendGraphWrapper.trend.normalRanges,
                        trendGraphWrapper.trend.scorePoints.first(),
                        trendGraphWrapper.trend.scorePoints.last()
                    ).toTypedArray()
                )
                .step(true)
                .zIndex(0)
        )

        // Thin y grid lines on a black background; the axes are configured after conversion to
        // AAOptions.
        val chartModel = AAChartModel()
            .yAxisGridLineWidth(0.2)
            .backgroundColor(AAColor.black)
            .series(series)

        return setXYAxisConfiguration(chartModel, trendGraphWrapper)
    }

    /**
     * The x range runs from the earlier first timestamp of the score points or trend line to the
     * later last one, and an empty list contributes 0. The y range is widened to tick multiples
     * and then clamped into the trend's valueRange. maxOf and minOf throw when scorePoints,
     * trendLine or normalRanges is empty.
     */
    private fun setXYAxisConfiguration(
        aaChartModel: AAChartModel,
        trendGraphWrapper: TrendGraphWrapper
    ): AAOptions {

        val startDateMillis = min(
            trendGraphWrapper.trend.scorePoints.firstOrNull()?.timestamp?.toLong() ?: 0L,
            trendGraphWrapper.trend.trendLine.firstOrNull()?.timestamp?.toLong() ?: 0L
        )
        val endDateMillis = max(
            trendGraphWrapper.trend.scorePoints.lastOrNull()?.timestamp?.toLong() ?: 0L,
            trendGraphWrapper.trend.trendLine.lastOrNull()?.timestamp?.toLong() ?: 0L
        )
        // Midpoint tick; for example, a start of 1,000,000 and an end of 3,000,000 give 2,000,000.
        val middleDateMillis = (startDateMillis + endDateMillis) / 2
        val percentFromEndDate =
            (endDateMillis - startDateMillis) * 0.05  // 5% of the time span as padding

        val xAxisStartDate = Calendar.getInstance().apply { timeInMillis = startDateMillis }
        val xAxisMiddleDate = Calendar.getInstance().apply { timeInMillis = middleDateMillis }
        val xAxisEndDate = Calendar.getInstance().apply { timeInMillis = endDateMillis }

        val dataStartDate =
            Calendar.getInstance().apply { timeInMillis = (startDateMillis - percentFromEndDate).toLong() }
        val dataEndDate =
            Calendar.getInstance().apply { timeInMillis = (endDateMillis + percentFromEndDate).toLong() }

        val options = aaChartModel.aa_toAAOptions()

        // The tick count follows the number of score points: more than two get start, middle and
        // end, exactly two get start and end, and fewer get only start. Ticks are shifted by the
        // zone offset like the data, so they line up with it.
        if (trendGraphWrapper.trend.scorePoints.size > 2) {
            options.xAxis?.type(AAChartAxisType.Datetime)
                ?.tickPositions(
                    arrayOf(
                        xAxisStartDate.timeInMillis.convertUtcToLocal(),
                        xAxisMiddleDate.timeInMillis.convertUtcToLocal(),
                        xAxisEndDate.timeInMillis.convertUtcToLocal()
                    )
                )
        } else if (trendGraphWrapper.trend.scorePoints.size == 2) {
            options.xAxis?.type(AAChartAxisType.Datetime)
                ?.tickPositions(
                    arrayOf(
                        xAxisStartDate.timeInMillis.convertUtcToLocal(),
                        xAxisEndDate.timeInMillis.convertUtcToLocal()
                    )
                )
        } else {
            options.xAxis?.type(AAChartAxisType.Datetime)
                ?.tickPositions(
                    arrayOf(
                        xAxisStartDate.timeInMillis.convertUtcToLocal()
                    )
                )
        }

        // Labels get coarser as the span grows: day and month within a year, month and year for a
        // one-year difference, and the year alone beyond that.
        val xAxisLabelsFormat = when (trendGraphWrapper.getYearDifference()) {
            YearDifference.SAME_YEAR_AND_MONTH, YearDifference.SAME_YEAR_DIFFERENT_MONTH -> "{value:%d %b}"
            YearDifference.ONE_YEAR_DIFFERENCE -> "{value:%b %Y}"
            YearDifference.MORE_THAN_ONE_YEAR_DIFFERENCE -> "{value:%Y}"
        }
        options.xAxis?.labels(
            AALabels()
                .format(xAxisLabelsFormat)
                .style(
                    AAStyle().color("#757575")
                )
                .y(25)
        )

        // The y extent covers the score points, the trend line and every normal-range bound, and
        // is rounded to an Int before snapping to ticks.
        val maxTrendValue = max(
            trendGraphWrapper.trend.scorePoints.maxOf { it.value },
            trendGraphWrapper.trend.trendLine.maxOf { it.value }
        )

        val maxValueRound = max(
            maxTrendValue,
            trendGraphWrapper.trend.normalRanges.maxOf { it.range.upperBound }
        ).roundToInt()

        val minTrendValue = min(
            trendGraphWrapper.trend.scorePoints.minOf { it.value },
            trendGraphWrapper.trend.trendLine.minOf { it.value }
        )

        val minValueRound = min(
            minTrendValue,
            trendGraphWrapper.trend.normalRanges.minOf { it.range.lowerBound }
        ).roundToInt()

        // For accuracy with interval 10, a highest value of 87 gives a top of 90 and a lowest of
        // 43 gives a bottom of 40. An exact 90 gives 100 and an exact 40 gives 30.
        val tickInterval =
            if (trendGraphWrapper.trend.scoreType == ScoreType.REACTION_TIME)
                reactionTimeTickInterval
            else
                accuracyTickInterval

        // Clamping keeps the axis inside the score's valid range; for example, a rounded top of
        // 110 with a valueRange upper bound of 100 becomes 100.
        val upperBound = min(
            roundUpToClosestTarget(maxValueRound, tickInterval),
            trendGraphWrapper.trend.valueRange.upperBound.roundToInt()
        )
        val lowerBound = max(
            roundDownToClosestTarget(minValueRound, tickInterval),
            trendGraphWrapper.trend.valueRange.lowerBound.roundToInt()
        )

        // Integer-only ticks at tickInterval steps; the empty title hides the axis title, since
        // the unit is shown in graphYTitle.
        options.yAxis?.min(lowerBound)?.max(upperBound)?.allowDecimals(false)
            ?.tickInterval(tickInterval)?.title(AATitle().text(""))

        return options
    }

    /**
     * Builds [x, low, high] points for the stepped area band: one per range plus a closing point.
     * A last() call throws on an empty normalRanges.
     */
    private fun getNormalRangesArray(
        normalRanges: List<NormalRange>,
        firstScore: ScorePoint,
        lastScore: ScorePoint
    ): ArrayList<Any> {
        val normalRangesArr = arrayListOf<Any>()

        // A trend whose first and last score are equal gets one day of padding; otherwise the
        // padding is 5% of the score span. For example, scores 2,000,000 ms apart pad by 100,000
        // ms.
        val percentFromEndDate =
            if (firstScore == lastScore) 1.days.inWholeMilliseconds else (lastScore.timestamp - firstScore.timestamp) * 0.05  // 5% of the time span as padding
        normalRanges.forEach { range ->
            Calendar.getInstance().apply {
                // The first range is pulled back to the padded first score so the band starts with
                // the data, and later ranges start at their own startDate. The check is by
                // equality, so any range equal to the first also starts there.
                timeInMillis = if (normalRanges.first() == range)
                    firstScore.timestamp.toLong() - percentFromEndDate.toLong()
                else
                    range.startDate.toLong()
            }.let {
                normalRangesArr.add(
                    arrayOf<Any>(
                        it.timeInMillis.convertUtcToLocal(),
                        range.range.lowerBound,
                        range.range.upperBound
                    )
                )
            }
        }
        // The closing point repeats the last range's bounds at the padded last score, so with
        // step(true) the final range extends past the last score.
        Calendar.getInstance().apply {
            val lastNormalRange = normalRanges.last()
            timeInMillis = lastScore.timestamp.toLong()
            timeInMillis += percentFromEndDate.toLong()
        }.let {
            normalRangesArr.add(
                arrayOf<Any>(
                    it.timeInMillis.convertUtcToLocal(),
                    normalRanges.last().range.lowerBound,
                    normalRanges.last().range.upperBound
                )
            )
        }

        return normalRangesArr
    }

    /**
     * Integer division truncates toward zero; for example, 87 with target 10 gives 90, and 90
     * gives 100.
     */
    private fun roundUpToClosestTarget(number: Int, target: Int): Int {
        // Always adds one full step above the truncated multiple
        return (number / target) * target + target
    }

    /**
     * For example, 43 with target 10 gives 40, and 40 gives 30.
     */
    private fun roundDownToClosestTarget(number: Int, target: Int): Int {
        // An exact multiple still moves one step down
        return if (number % target == 0) ((number / target) * target) - target
        else (number / target) * target
    }

    private fun setGraphHeight() {
        val screenHeight = binding.root.context.resources.displayMetrics.heightPixels
        binding.AAChartView.layoutParams.height = (screenHeight / 3)
    }

    /**
     * The snackbar shows only when the trend has at least two normal ranges and the stored count
     * is non-negative and smaller than the current count. The current count is then saved every
     * time, so each increase alerts once.
     */
    private fun handleNormalRangesChanges(subjectId: String, trend: Trend) {
        val preferences = ElrobexPreferences(binding.root.context)
        val previousRangesNum = preferences.getNormalRangesNum(subjectId, trend.scoreType)

        if (trend.normalRanges.size > 1 &&
            previousRangesNum >= 0 &&
            previousRangesNum < trend.normalRanges.size
        )
            showNormalRangeSnackBar()

        preferences.setNormalRangesNum(trend.normalRanges.size, subjectId, trend.scoreType)
    }

    /**
     * An Activity context is needed to find its content view; with any other context nothing is
     * shown. The snackbar's own text is empty, and the custom layout inserted at index 0 supplies
     * the content.
     */
    private fun showNormalRangeSnackBar() {
        val activity = if (binding.root.context is Activity) {
            binding.root.context as Activity
        } else {
            null
        }

        activity?.findViewById<View>(android.R.id.content)?.let { v ->

            Snackbar.make(binding.root.context, v, "", Snackbar.LENGTH_INDEFINITE).apply {
                val snackView = LayoutInflater.from(this.context)
                    .inflate(R.layout.normal_ranges_snackbar_layout, null)

                (view as ViewGroup).addView(snackView, 0)
                // Clears the default snackbar background so only the custom view with its shadow
                // shows.
                view.background = null
                PresentationUtils.wrapInCustomShadow(
                    snackView.findViewById(R.id.snackbar_background),
                    R.color.white,
                    12f.toDp
                )
                // LENGTH_INDEFINITE never times out, so tapping the icon is how the user closes
                // it. The tap also drops the stored reference.
                snackView.findViewById<ImageView>(R.id.snackbar_icon)
                    .setOnClickListener {
                        dismiss()
                        this@TrendsGraphViewMVCImpl.snackBar = null
                    }
            }.let {
                // Stored before showing so onDestroy can dismiss it.
                snackBar = it
                it.show()
            }
        }
    }

    /**
     * Dismisses any snackbar still showing so it does not stay on screen after this view is
     * destroyed.
     */
    override fun onDestroy() {
        snackBar?.dismiss()
    }

    /**
     * Adds the default time zone's offset at that instant, for example +7,200,000 ms at UTC+2, so
     * UTC epoch millis display as local wall-clock time.
     */
    private fun Double.convertUtcToLocal(): Double {
        val instance = Calendar.getInstance()
        instance.timeInMillis = this.toLong()
        return this + instance.timeZone.getOffset(this.toLong())
    }

    /**
     * Long counterpart of the Double version, used for tick positions and band points.
     */
    private fun Long.convertUtcToLocal(): Long {
        val instance = Calendar.getInstance()
        instance.timeInMillis = this
        return this + instance.timeZone.getOffset(this)
    }
}

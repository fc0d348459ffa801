package com.elrobex.braineyecore.shared.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
* Score trend with its points, trend line and normal ranges
* */

@Serializable
data class Trend (
    @SerialName("score_type") val scoreType: ScoreType,
    val unit: Unit,
    val insights: Insights,
    @SerialName("score_points") var scorePoints: MutableList<ScorePoint>,
    @SerialName("trend_line") var trendLine: MutableList<ScorePoint>,
    @SerialName("normal_ranges") var normalRanges: MutableList<NormalRange>,
    @SerialName("value_range") var valueRange: Range
)

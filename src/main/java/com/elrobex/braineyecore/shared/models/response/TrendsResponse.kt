/*
 * Holds a list of trends, converts itself to and from JSON with its generated serializer, and
 * derives from those trends which insight section to show.
 */
package com.elrobex.braineyecore.shared.models.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TrendsResponse(val trends: List<Trend>) : BaseResponse() {

    override fun deserialize(jsonString: String):TrendsResponse = Json.decodeFromString(TrendsResponse.serializer(),jsonString)

    override fun encodeToString(): String = Json.encodeToString(TrendsResponse.serializer(),this)

    val insightSectionType: InsightSectionType
        get() {
            // With one trend or none the section is hidden; with several, only the first trend's
            // score point count decides whether to hide.
            if (trends.size > 1) {
                if (trends.first().scorePoints.size > 1) return InsightSectionType.HIDE
                else for (trend in trends) {
                    if (trend.normalRanges.isNotEmpty()) {
                        // Only each trend's first normal range is checked, bounds count as normal
                        // and trends without ranges are skipped; e.g. latest 120 against 60..100
                        // gives ABNORMAL.
                        if (trend.insights.latest < trend.normalRanges[0].range.lowerBound || trend.insights.latest > trend.normalRanges[0].range.upperBound) return InsightSectionType.ABNORMAL
                    }
                }
                return InsightSectionType.NORMAL
            } else return InsightSectionType.HIDE
        }
}

/*
 * Gson model of an analysis result: a response block, the score set, quality metrics and quality
 * feedback. Callers use isGoodTest to check whether the test passed quality checks, and
 * toSharedAnalysisResponse to hand the result to shared code as a fully built tree with string
 * flags. The companion builds demo results for the accuracy/reaction-time test and the pupil
 * reflex test without a server call, and these go through the same conversion.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AnalysisResponse : java.io.Serializable {
    /**
     * Neither response nor qualityMetrics is carried over by toSharedAnalysisResponse.
     */
    @SerializedName("response")
    @Expose
    var response: Response? = null

    @SerializedName("melsator_score")
    @Expose
    var melsaTorScore: MelsaTorScore? = null

    @SerializedName("quality_metrics")
    @Expose
    var qualityMetrics: QualityMetrics? = null

    @SerializedName("quality_feedback")
    @Expose
    var qualityFeedback: QualityFeedback? = null

    // True when the quality feedback marks the test as good (case-insensitive "true")
    fun isGoodTest(): Boolean {
        // A missing feedback or flag compares null with "true" and yields false, while the demo
        // value "True" lowercases to a match.
        return qualityFeedback?.isGoodTest?.lowercase() == "true"
    }

    /**
     * Always fills every nested object, even when `melsaTorScore` or a part of it is null. Absent
     * values become null, and the `isNormal` flags become "false". Contrast toSharedMelsaTorScore,
     * which leaves missing parts null.
     */
    fun toSharedAnalysisResponse(): SharedAnalysisResponse {
        val response = SharedAnalysisResponse()

        val qualityFeedback = SharedAnalysisResponse.QualityFeedback()
        qualityFeedback.message = this.qualityFeedback?.message
        qualityFeedback.badTestReason = this.qualityFeedback?.badTestReason
        // The flag is copied as the raw string, not normalised as isGoodTest() does, so "True"
        // stays "True" in the shared form.
        qualityFeedback.isGoodTest = this.qualityFeedback?.isGoodTest
        response.qualityFeedback = qualityFeedback

        val score = SharedAnalysisResponse.MelsaTorScore()

        val accuracy = SharedAnalysisResponse.Accuracy()
        val pupilReflex = SharedAnalysisResponse.PupilReflex()
        val reactionTime = SharedAnalysisResponse.ReactionTime()

        accuracy.accuracy = this.melsaTorScore?.accuracy?.accuracy
        // Because `== true` maps null to "false", a missing flag and an explicit false look the
        // same in the shared form.
        accuracy.isNormal = if (this.melsaTorScore?.accuracy?.isNormal == true) "true" else "false"
        accuracy.lowerBound = this.melsaTorScore?.accuracy?.lowerBound
        accuracy.upperBound = this.melsaTorScore?.accuracy?.upperBound
        accuracy.normalLowerBound = this.melsaTorScore?.accuracy?.normalLowerBound

        pupilReflex.isNormal = if (this.melsaTorScore?.pupilReflex?.isNormal == true) "true" else "false"
        pupilReflex.pupilReflex = this.melsaTorScore?.pupilReflex?.pupilReflex
        pupilReflex.lowerBound = this.melsaTorScore?.pupilReflex?.lowerBound
        pupilReflex.normalLowerBound = this.melsaTorScore?.pupilReflex?.normalLowerBound
        pupilReflex.upperBound = this.melsaTorScore?.pupilReflex?.upperBound

        reactionTime.isNormal = if (this.melsaTorScore?.reactionTime?.isNormal == true) "true" else "false"
        reactionTime.reactionTimeMs = this.melsaTorScore?.reactionTime?.reactionTimeMs
        // The shared type names these bounds with an Ms suffix, and the values are copied with no
        // unit conversion. Reaction time carries a normal upper bound, whereas accuracy and pupil
        // reflex carry a normal lower bound.
        reactionTime.lowerBoundMs = this.melsaTorScore?.reactionTime?.lowerBound
        reactionTime.upperBoundMs = this.melsaTorScore?.reactionTime?.upperBound
        reactionTime.normalUpperBound = this.melsaTorScore?.reactionTime?.normalUpperBound

        score.accuracy = accuracy
        score.pupilReflex = pupilReflex
        score.reactionTime = reactionTime
        response.melsaTorScore = score

        return response
    }

    companion object {
        /**
         * Demo result for the accuracy and reaction-time test. `pupilReflex` stays null, so the
         * shared form reports its `isNormal` as "false". Reaction time never sets `isNormal`, so it
         * also maps to "false".
         */
        fun mockSMPSuccessResponse(mockedAccuracy: Double, mockedReactionTime: Double): AnalysisResponse {
            val mockQualityFeedback = QualityFeedback()
            mockQualityFeedback.badTestReason = null
            mockQualityFeedback.isGoodTest = "True"
            mockQualityFeedback.message = "Demo mode result"

            val mockMelsaTorScore = MelsaTorScore()
            val mockAccuracy = Accuracy()
            mockAccuracy.accuracy = mockedAccuracy
            mockAccuracy.isNormal = true
            // Bounds span 0.0 to 1.0, so a mockedAccuracy of 0.8 sits between normalLowerBound
            // 0.5874 and upperBound 1.0.
            mockAccuracy.lowerBound = 0.0
            mockAccuracy.upperBound = 1.0
            mockAccuracy.normalLowerBound = 0.5874

            val mockReactionTime = ReactionTime()
            mockReactionTime.reactionTimeMs = mockedReactionTime
            // Bounds are in milliseconds: a mockedReactionTime of 300 lies above lowerBound 150
            // and under normalUpperBound 360, while 400 passes the normal limit yet stays under
            // upperBound 450.
            mockReactionTime.lowerBound = 150.0
            mockReactionTime.normalUpperBound = 360.0
            mockReactionTime.upperBound = 450.0

            mockMelsaTorScore.accuracy = mockAccuracy
            mockMelsaTorScore.reactionTime = mockReactionTime

            val mockAnalysisResponse = AnalysisResponse()
            mockAnalysisResponse.melsaTorScore = mockMelsaTorScore
            mockAnalysisResponse.qualityFeedback = mockQualityFeedback

            return mockAnalysisResponse
        }

        /**
         * Demo result for the pupil reflex test alone, so accuracy and reactionTime stay null and
         * the shared form gives them null values with isNormal "false". isNormal is set true
         * whatever mockedPupilReflex is, and the bounds put normal values between 0.8 and 1.0.
         */
        fun mockPLRSuccessResponse(mockedPupilReflex: Double): AnalysisResponse {
            val mockQualityFeedback = QualityFeedback()
            mockQualityFeedback.badTestReason = null
            mockQualityFeedback.isGoodTest = "True"
            mockQualityFeedback.message = "Demo mode result"

            val mockMelsaTorScore = MelsaTorScore()
            val mockPupilReflex = PupilReflex()
            mockPupilReflex.isNormal = true
            mockPupilReflex.lowerBound = 0.0
            mockPupilReflex.normalLowerBound = 0.8
            mockPupilReflex.upperBound = 1.0
            mockPupilReflex.pupilReflex = mockedPupilReflex

            mockMelsaTorScore.pupilReflex = mockPupilReflex

            val mockAnalysisResponse = AnalysisResponse()
            mockAnalysisResponse.melsaTorScore = mockMelsaTorScore
            mockAnalysisResponse.qualityFeedback = mockQualityFeedback

            return mockAnalysisResponse
        }
    }
}

/*
 * Holds one test analysis result: accuracy, reaction time and pupil reflex scores, each with a
 * value, bounds and a normal flag stored as text, plus quality feedback on the test. isGoodTest
 * reads the feedback's flag, and message uses that answer to choose which feedback text to return.
 */
package com.elrobex.braineyecore.shared.models.response

class SharedAnalysisResponse {

    class Accuracy {
        var accuracy: Double? = null
        var lowerBound: Double? = null
        var upperBound: Double? = null
        var isNormal: String? = null
        var normalLowerBound: Double? = null
    }

    class ReactionTime {
        var reactionTimeMs: Double? = null
        var lowerBoundMs: Double? = null
        var upperBoundMs: Double? = null
        var isNormal: String? = null
        var normalUpperBound: Double? = null
    }

    class PupilReflex {
        var pupilReflex: Double? = null
        var lowerBound: Double? = null
        var upperBound: Double? = null
        var isNormal: String? = null
        var normalLowerBound: Double? = null
    }

    class MelsaTorScore {
        var accuracy: Accuracy? = null
        var reactionTime: ReactionTime? = null
        var pupilReflex: PupilReflex? = null
    }

    class QualityFeedback {
        var message: String? = null
        var isGoodTest: String? = null
        var badTestReason: String? = null
    }

    var melsaTorScore: MelsaTorScore? = null

    var qualityFeedback: QualityFeedback? = null

    /**
     * @return true if qualityFeedback.isGoodTest is "true", ignoring case.
     * */
    fun isGoodTest(): Boolean {
        // Lowercasing lets "TRUE" or "True" pass; missing feedback or flag yields null, which
        // never equals "true", so the test counts as bad.
        val m = qualityFeedback?.isGoodTest?.lowercase()
        return (m == "true")
    }

    fun message(): String {
        // A good test with no message gives ""; a bad or unflagged test with no reason gives
        // "RUNTIME_COMPLIANCE".
        return if (isGoodTest()) qualityFeedback?.message ?: "" else qualityFeedback?.badTestReason ?: "RUNTIME_COMPLIANCE"
    }
}

/*
 * Converts a CompleteAndScoreResponse into an ElroBexSessionResult that holds per-test results and
 * an optional combined score. toElroBexSessionResult walks the nested melsaTorScores and builds an
 * SMP result from accuracy and reaction time, then a PLR result from pupil reflex, then the
 * combined postCollisionScore. The three toElroBexScore overloads below turn each score block into
 * an ElroBexScore. Each of them copies bounds into an ElroBexRange and sets the unit that fits the
 * score type. Every result object is created here and filled in place before it is returned.
 */
package com.elrobex.braineyecore.elroBexAndroid.extensions

import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexRange
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexScore
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResult
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexTestResult
import com.elrobex.braineyecore.elroBexAndroid.api.results.ScoreType
import com.elrobex.braineyecore.elroBexAndroid.api.results.UnitType
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse

/**
 * With no melsaTorScores the result is an empty ElroBexSessionResult and even sessionId stays
 * unset. Null isNormal becomes false and null testId becomes an empty string.
 */
fun CompleteAndScoreResponse.toElroBexSessionResult(sessionId: String?) : ElroBexSessionResult {
    var elroBexSessionResult = ElroBexSessionResult()
    this.melsaTorScores?.let { scores ->
        with(elroBexSessionResult){
            this.sessionId = sessionId
            with(scores){
                val smpIndividualScore = this.smpIndividualScore
                // SMP is added only when melsatorScore is present; accuracy is added before reaction
                // time, so scores keep that order.
                if (smpIndividualScore?.melsatorScore != null) {
                    val smpResult = with(smpIndividualScore) {
                        ElroBexTestResult(
                            testType = TestType.SMP,
                            isNormal = this.isNormal ?: false,
                            testId = this.testId ?: "",
                            scores = arrayListOf()
                        )
                    }

                    // smpResult is added to testResults before its scores are filled. The list
                    // holds this same object, so the accuracy and reaction time adds below still
                    // appear in the returned result.
                    testResults.add(smpResult)
                    smpIndividualScore.melsatorScore?.accuracy?.toElroBexScore()?.let { score ->
                        smpResult.scores.add(score);
                    }

                    smpIndividualScore.melsatorScore?.reactionTime?.toElroBexScore()?.let { score ->
                        smpResult.scores.add(score);
                    }

                }

                // PLR is skipped when either plrIndividualScore or its melsatorScore is null, and is
                // appended after SMP.
                plrIndividualScore?.let { plrScore ->
                    plrScore.melsatorScore?.let {
                        with(plrScore) {
                            val plrResult = ElroBexTestResult(
                                testType = TestType.PLR,
                                isNormal = this.isNormal ?: false,
                                testId = this.testId ?: "",
                                scores = arrayListOf()
                            )
                            // When pupilReflex is null, the PLR entry is still added with an empty
                            // scores list.
                            it.pupilReflex?.toElroBexScore()?.let { score ->
                                plrResult.scores.add(score)
                            }

                            // Unlike SMP, the PLR result joins testResults only after its score is
                            // added. The end state is the same either way.
                            testResults.add(plrResult);
                        }
                    }
                }

                // A COMBINED score is created whenever sessionCombinedScore exists. If its
                // postCollisionScore is null, only scoreType and isNormal get set and value and
                // range keep their defaults.
                sessionCombinedScore?.let {
                    elroBexSessionResult.postCollisionScore = ElroBexScore(ScoreType.COMBINED)
                    elroBexSessionResult.postCollisionScore?.apply {
                        this.isNormal = it.sessionNormal
                    }
                    it.postCollisionScore?.let { combinedScore ->
                        elroBexSessionResult.postCollisionScore?.apply {
                            this.value = combinedScore.score
                            // range gets normalLowerBound as its lower end and null as its upper
                            // end. normalRange is not set here.
                            this.range = ElroBexRange(combinedScore.normalLowerBound, null);
                        }
                    }
                }
            }
        }

    }
    return  elroBexSessionResult;
}

/**
 * Copies one accuracy block field by field. lowerBound and upperBound become range, the normal
 * bounds become normalRange, and the unit is always PERCENTAGE.
 */
fun CompleteAndScoreResponse.Accuracy.toElroBexScore(): ElroBexScore {
    val resultScore = ElroBexScore()
    with(resultScore) {
        scoreType = ScoreType.ACCURACY
        value = this@toElroBexScore.accuracy
        unitType = UnitType.PERCENTAGE
        range = ElroBexRange(this@toElroBexScore.lowerBound, this@toElroBexScore.upperBound)
        normalRange = ElroBexRange(
            this@toElroBexScore.normalLowerBound,
            this@toElroBexScore.normalUpperBound
        )
        isNormal = this@toElroBexScore.isNormal
    }
    return resultScore
}


/**
 * Same mapping as the accuracy overload, with scoreType PUPIL_REFLEX and the unit also fixed to
 * PERCENTAGE.
 */
fun CompleteAndScoreResponse.PupilReflex.toElroBexScore(): ElroBexScore {
    val resultScore = ElroBexScore()
    with(resultScore) {
        scoreType = ScoreType.PUPIL_REFLEX
        value = this@toElroBexScore.pupilReflex
        unitType = UnitType.PERCENTAGE
        range = ElroBexRange(this@toElroBexScore.lowerBound, this@toElroBexScore.upperBound)
        normalRange = ElroBexRange(
            this@toElroBexScore.normalLowerBound, this@toElroBexScore.normalUpperBound
        )
        isNormal = this@toElroBexScore.isNormal
    }
    return resultScore
}

/**
 * Reads the millisecond fields (reactionTimeMs and the Ms bounds) and marks the unit as
 * MILLISECONDS.
 */
fun CompleteAndScoreResponse.ReactionTime.toElroBexScore(): ElroBexScore {
    val resultScore = ElroBexScore()
    with(resultScore) {
        scoreType = ScoreType.REACTION_TIME
        value = this@toElroBexScore.reactionTimeMs
        unitType = UnitType.MILLISECONDS
        range = ElroBexRange(this@toElroBexScore.lowerBoundMs, this@toElroBexScore.upperBoundMs)
        normalRange =
            ElroBexRange(this@toElroBexScore.lowerBoundMs, this@toElroBexScore.normalUpperBoundMs)
        isNormal = this@toElroBexScore.isNormal
    }
    return resultScore
}

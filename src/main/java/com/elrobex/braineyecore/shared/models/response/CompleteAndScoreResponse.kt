/*
 * Models the JSON reply that carries a finished session's scores and the storage location of its
 * report, using kotlinx.serialization with @SerialName mapping snake_case keys onto properties.
 * Per-test score objects share ScoreContainer's availability and null-reason fields, and each
 * metric result adds its value to ScoreResult's bounds. deserialize and encodeToString both use
 * the default Json instance, so decoding and encoding share one key layout.
 */
package com.elrobex.braineyecore.shared.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Every property defaults to null, so a reply lacking any of these keys still decodes;
 * Json.Default also leaves default-valued properties out when encoding.
 */
@Serializable
data class CompleteAndScoreResponse(
    val status : String? = null,
    @SerialName("melsator_scores")
    val melsaTorScores : MelsaTorScores? = null,
    @SerialName("report_location")
    val reportLocation : TestS3ValueData? = null
) : BaseResponse() {
    @Serializable
    data class MelsaTorScores(
        @SerialName("session_combined_score")
        val sessionCombinedScore : SessionCombinedScore? = null,
        @SerialName("smp_individual_score")
        val smpIndividualScore: SMPIndividualScore? = null,
        @SerialName("plr_individual_score")
        val plrIndividualScore : PLRIndividualScore? = null
    )

    /**
     * sessionNormal has no default, so decoding throws when session_normal is absent.
     */
    @Serializable
    data class SessionCombinedScore(
        @SerialName("session_normal")
        var sessionNormal: Boolean,
        @SerialName("post_collision_score")
        var postCollisionScore: PostCollisionScore? = null
    )

    @Serializable
    data class PostCollisionScore(
        val score : Double? = null,
        @SerialName("baseline_per_age_group")
        val baselinePerAgeGroup : Double? = null,
        @SerialName("normal_lower_bound")
        val normalLowerBound : Double? = null
    ):ScoreContainer()

    @Serializable
    data class  SMPIndividualScore(
        @SerialName("melsator_score")
        var melsatorScore : MelsaTorScore? = null
    ) : ScoreContainer()

    @Serializable
    data class  PLRIndividualScore(
        @SerialName("melsator_score")
        var melsatorScore : MelsaTorScore? = null
    ) : ScoreContainer()

    @Serializable
    open class ScoreContainer(
        @SerialName("test_id")
        var testId : String? = null,
        @SerialName("is_normal")
        var isNormal : Boolean? = null,
        @SerialName("null_reason")
        var nullReason : NullReason?=null,
        @SerialName("is_available")
        var isAvailable: Boolean = false
    )

    /**
     * Constants are matched by their exact names, so the JSON must hold a value such as
     * "SessionTypeMismatch" with the same case.
     */
    @Serializable
    enum class NullReason {
        None,
        SessionTypeMismatch,
        MissingRequiredTest,
        Skipped,
        NoTest,
        TestNotAnalysed,
        Aborted,
        BadTest
    }

    @Serializable
    data class MelsaTorScore(
        @SerialName("pupil_reflex")
        var pupilReflex : PupilReflex?=null,
        @SerialName("reaction_time")
        var reactionTime : ReactionTime? = null,
        var accuracy : Accuracy? = null
    )

    /**
     * Subclasses serialize these bound keys together with their own; ReactionTime keeps its
     * millisecond bounds under separate _ms keys.
     */
    @Serializable
    abstract class ScoreResult(
        @SerialName("lower_bound")
        var lowerBound : Double?=null,
        @SerialName("upper_bound")
        var upperBound : Double?=null,
        @SerialName("normal_lower_bound")
        var normalLowerBound : Double?=null,
        @SerialName("normal_upper_bound")
        var normalUpperBound : Double?=null,
        @SerialName("is_normal")
        var isNormal : Boolean? = null
    ){
        abstract fun encodeToString(): String
    }

    @Serializable
    data class PupilReflex(
        @SerialName("pupil_reflex")
        var pupilReflex : Double?=null
    ) : ScoreResult() {
        /**
         * The reified call picks PupilReflex's serializer from the static type of this, so the
         * output holds the inherited bounds plus pupil_reflex.
         */
        override fun encodeToString(): String {
            return Json.encodeToString(this)
        }
    }

    @Serializable
    data class ReactionTime(
        @SerialName("reaction_time_ms")
        var reactionTimeMs : Double?=null,
        @SerialName("lower_bound_ms")
        var lowerBoundMs : Double?=null,
        @SerialName("upper_bound_ms")
        var upperBoundMs : Double?=null,
        @SerialName("normal_upper_bound_ms")
        var normalUpperBoundMs : Double?=null) : ScoreResult() {

        override fun encodeToString(): String {
            return Json.encodeToString(this)
        }
    }

    @Serializable
    data class Accuracy(
        var accuracy : Double?=null
    ) : ScoreResult() {
        override fun encodeToString(): String {
            return Json.encodeToString(this)
        }
    }

    @Serializable
    data class TestS3ValueData(var s3_bucket : String?=null, var s3_prefix : String? = null)


    /**
     * Reads nothing from the receiver and returns a newly decoded instance.
     */
    override fun deserialize(jsonString: String): CompleteAndScoreResponse {
        /**
         * The default configuration rejects undeclared keys, so an extra field in the reply throws
         * rather than being skipped.
         */
        val json = Json.Default
        val completeAndScoreResponseSerializer = serializer<CompleteAndScoreResponse>()
        return json.decodeFromString(completeAndScoreResponseSerializer, jsonString)

    }

    override fun encodeToString(): String {
        return Json.encodeToString(this)
    }
}

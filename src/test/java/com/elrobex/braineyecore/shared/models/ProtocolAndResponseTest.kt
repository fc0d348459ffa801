/*
 * Checks two model parts on their own, without a session. A protocol must keep its tests, category
 * and subject data through its string encoding. A score answer's JSON must fill the nested score
 * objects, including nulls and an enum reason.
 */
package com.elrobex.braineyecore.shared.models

import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.elrobex.braineyecore.shared.models.tests.PLRTest
import com.elrobex.braineyecore.shared.models.tests.SMPTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The protocol handed to the session screen and the server's score answer, as the SDK reads them. */
@RunWith(RobolectricTestRunner::class)
class ProtocolAndResponseTest {

    @Test
    fun protocolSurvivesTheIntentExtraRoundTrip() {
        val protocol = ElroBexProtocol.Builder()
            .setTestTypes(SMPTest(), PLRTest(doubleFlashEnabled = true, cameraExposureLevel = 2))
            .setSessionCategory(SessionCategory.POST_COLLISION_CHECK)
            .setSubjectYearOfBirthAndGender(1990, Gender.FEMALE)
            .build()

        // encodeToString and decodeFromString form the text round trip; the decoded copy is
        // compared field by field.
        val decoded = ElroBexProtocol.decodeFromString(protocol.encodeToString())

        // Compared with freshly built tests, so test equality goes by their settings.
        assertEquals(listOf(SMPTest(), PLRTest(true, 2)), decoded.tests)
        assertEquals(SessionCategory.POST_COLLISION_CHECK, decoded.sessionCategory)
        assertEquals(1990, decoded.subjectYearOfBirth)
        // testDuration is read from the decoded PLR test, which has double flash on.
        assertEquals(12, decoded.tests[1].testDuration)
    }

    @Test
    fun completeAndScoreResponseParsesScoresAndReportLocation() {
        val json = """{"status":"ok","melsator_scores":{
            "session_combined_score":{"session_normal":false},
            "smp_individual_score":{"test_id":"t1","is_available":true,"melsator_score":{
                "accuracy":{"accuracy":81.5,"is_normal":true},
                "reaction_time":{"reaction_time_ms":420.0,"is_normal":false}}},
            "plr_individual_score":{"null_reason":"BadTest"}},
            "report_location":{"s3_bucket":"b","s3_prefix":"p/1"}}"""

        // deserialize is called on a fresh instance and returns the filled response.
        val response = CompleteAndScoreResponse().deserialize(json)

        val smp = response.melsaTorScores!!.smpIndividualScore!!
        assertTrue(smp.isAvailable)
        assertEquals(81.5, smp.melsatorScore!!.accuracy!!.accuracy!!, 0.0)
        assertFalse(smp.melsatorScore!!.reactionTime!!.isNormal!!)
        assertFalse(response.melsaTorScores!!.sessionCombinedScore!!.sessionNormal)
        // The text BadTest maps to the enum constant; a score that holds only a reason leaves
        // melsatorScore null.
        assertEquals(CompleteAndScoreResponse.NullReason.BadTest, response.melsaTorScores!!.plrIndividualScore!!.nullReason)
        assertNull(response.melsaTorScores!!.plrIndividualScore!!.melsatorScore)
        assertEquals("p/1", response.reportLocation!!.s3_prefix)
    }
}

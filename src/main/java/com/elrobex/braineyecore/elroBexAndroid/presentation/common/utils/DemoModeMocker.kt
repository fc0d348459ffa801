/*
 * Serves canned demo results in place of real analysis and scoring, cycling through four slots
 * whose index is stored under CURRENT_DEMO_INDEX in the private DEMO_MODE_PREFS preferences.
 * mockAnalyseResponse turns the slot into hard-coded SMP or PLR numbers.
 * mockCompleteAndScoreResponse loads the slot's JSON asset, decodes it and records the matching
 * PDF asset name in the same preferences. getPDFReportAssetName reads that name back, so it
 * matches the current slot only after mockCompleteAndScoreResponse has run. incrementIndex moves
 * all of them on to the next slot.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.content.Context
import androidx.core.content.edit
import com.elrobex.braineyecore.elroBexAndroid.data.analyze.models.AnalysisResponse
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import kotlinx.serialization.json.Json

object DemoModeMocker {
    /**
     * Preference key for the PDF asset name; mockCompleteAndScoreResponse writes it and
     * getPDFReportAssetName reads it.
     */
    private const val CURRENT_PDF_REPORT = "CURRENT_PDF_REPORT"
    private const val DEMO_MODE_PREFS = "DEMO_MODE_PREFS"
    /**
     * Preference key for the slot index; every reader treats a missing value as 0.
     */
    private const val CURRENT_DEMO_INDEX = "CURRENT_DEMO_INDEX"
    /**
     * PDF asset names for each slot, each with a variant for runs without PLR data, e.g. slot 2
     * uses mock3.pdf or mock3_no_plr.pdf.
     */
    private const val MOCK1_PDF = "mock1.pdf"
    private const val MOCK1_NO_PLR_PDF = "mock1_no_plr.pdf"
    private const val MOCK2_PDF = "mock2.pdf"
    private const val MOCK2_NO_PLR_PDF = "mock2_no_plr.pdf"
    private const val MOCK3_PDF = "mock3.pdf"
    private const val MOCK3_NO_PLR_PDF = "mock3_no_plr.pdf"
    /**
     * These name the same files as the MOCK2 constants; the slot 3 branches below refer to the
     * MOCK2 constants directly.
     */
    private const val MOCK4_PDF = "mock2.pdf"
    private const val MOCK4_NO_PLR_PDF = "mock2_no_plr.pdf"
    /**
     * JSON assets decoded into CompleteAndScoreResponse, chosen by slot and PLR presence in the
     * same way as the PDFs.
     */
    private const val MOCK_RESPONSE_JSON_1 = "mock_response1.json"
    private const val MOCK_RESPONSE_JSON_1_NO_PLR = "mock_response1_no_plr.json"
    private const val MOCK_RESPONSE_JSON_2 = "mock_response2.json"
    private const val MOCK_RESPONSE_JSON_2_NO_PLR = "mock_response2_no_plr.json"
    private const val MOCK_RESPONSE_JSON_3 = "mock_response3.json"
    private const val MOCK_RESPONSE_JSON_3_NO_PLR = "mock_response3_no_plr.json"
    private const val MOCK_RESPONSE_JSON_4 = "mock_response2.json"
    private const val MOCK_RESPONSE_JSON_4_NO_PLR = "mock_response2_no_plr.json"

    /**
     * Picks the analysis mock by the stored demo index: SMP tests get the SMP mock with an
     * accuracy and a reaction time, every other test type gets the PLR mock. An index outside 0..3
     * falls back to the slot 0 values.
     */
    fun mockAnalyseResponse(context: Context, testType: TestType): AnalysisResponse {
        val sharedPref = context.getSharedPreferences(DEMO_MODE_PREFS, Context.MODE_PRIVATE)
        val demoIndex = sharedPref.getInt(CURRENT_DEMO_INDEX, 0)
        return when (demoIndex) {
            0 -> {
                if (testType == TestType.SMP) {
                    AnalysisResponse.mockSMPSuccessResponse(
                        mockedAccuracy = 0.94,
                        mockedReactionTime = 197.0
                    )
                } else {
                    AnalysisResponse.mockPLRSuccessResponse(
                        mockedPupilReflex = 0.97
                    )
                }
            }

            // Slots 1 and 3 give identical values: accuracy 0.89 with reaction time 249.0, or
            // pupil reflex 0.99.
            1 -> {
                if (testType == TestType.SMP) {
                    AnalysisResponse.mockSMPSuccessResponse(
                        mockedAccuracy = 0.89,
                        mockedReactionTime = 249.0
                    )
                } else {
                    AnalysisResponse.mockPLRSuccessResponse(
                        mockedPupilReflex = 0.99
                    )
                }
            }

            // Slot 2 differs from slot 1 only in the SMP reaction time, 237.0.
            2 -> {
                if (testType == TestType.SMP) {
                    AnalysisResponse.mockSMPSuccessResponse(
                        mockedAccuracy = 0.89,
                        mockedReactionTime = 237.0
                    )
                } else {
                    AnalysisResponse.mockPLRSuccessResponse(
                        mockedPupilReflex = 0.99
                    )
                }
            }

            3 -> {
                if (testType == TestType.SMP) {
                    AnalysisResponse.mockSMPSuccessResponse(
                        mockedAccuracy = 0.89,
                        mockedReactionTime = 249.0
                    )
                } else {
                    AnalysisResponse.mockPLRSuccessResponse(
                        mockedPupilReflex = 0.99
                    )
                }
            }

            else -> {
                if (testType == TestType.SMP) {
                    AnalysisResponse.mockSMPSuccessResponse(
                        mockedAccuracy = 0.94,
                        mockedReactionTime = 197.0
                    )
                } else {
                    AnalysisResponse.mockPLRSuccessResponse(
                        mockedPupilReflex = 0.97
                    )
                }
            }
        }

    }

    /**
     * Loads the JSON asset for the stored slot, records the matching PDF name, then decodes. For
     * slot 2 with isPLRMissing true it reads mock_response3_no_plr.json and stores
     * mock3_no_plr.pdf. A missing asset makes AssetManager.open throw. Because the PDF name is
     * stored before decoding, a decoding failure still leaves the new name in place.
     */
    fun mockCompleteAndScoreResponse(
        context: Context,
        isPLRMissing: Boolean
    ): CompleteAndScoreResponse {
        val sharedPref = context.getSharedPreferences(DEMO_MODE_PREFS, Context.MODE_PRIVATE)
        val demoIndex = sharedPref.getInt(CURRENT_DEMO_INDEX, 0)
        val currentJSON = getCurrentJSONForIndex(demoIndex, isPLRMissing)
        val jsonString = FileUtils.readJsonFromAsset(context, currentJSON)
        // edit without commit = true uses apply: the in-memory value changes at once and the disk
        // write happens in the background.
        sharedPref.edit() {
            putString(CURRENT_PDF_REPORT, getCurrentPDFForIndex(demoIndex, isPLRMissing))
        }
        // The default Json instance rejects keys that CompleteAndScoreResponse does not declare,
        // so the asset files must match the model.
        return Json.decodeFromString<CompleteAndScoreResponse>(CompleteAndScoreResponse.serializer(), jsonString).apply {
            // When PLR is missing, the decoded PLR score is forced to unavailable with reason
            // Skipped; if melsaTorScores or its PLR entry is null, nothing is changed.
            if (isPLRMissing) {
                melsaTorScores?.plrIndividualScore?.isAvailable = false
                melsaTorScores?.plrIndividualScore?.nullReason = CompleteAndScoreResponse.NullReason.Skipped
            }
        }
    }

    /**
     * Advances the slot 0→1→2→3→0; any other stored value is simply incremented, and the else
     * branches map it to the slot 0 assets.
     */
    fun incrementIndex(context: Context) {
        val sharedPref = context.getSharedPreferences(DEMO_MODE_PREFS, Context.MODE_PRIVATE)
        val demoIndex = sharedPref.getInt(CURRENT_DEMO_INDEX, 0)
        sharedPref.edit {
            putInt(CURRENT_DEMO_INDEX, if (demoIndex == 3) 0 else demoIndex + 1)
        }
    }

    /**
     * Maps a slot to its PDF asset; slot 3 reuses the slot 1 files and any other value falls back
     * to slot 0, e.g. (3, false) gives mock2.pdf.
     */
    private fun getCurrentPDFForIndex(
        currentIndex: Int,
        isPLRMissing: Boolean
    ): String {
        return when (currentIndex) {
            0 -> {
                if (isPLRMissing) MOCK1_NO_PLR_PDF else MOCK1_PDF
            }

            1 -> {
                if (isPLRMissing) MOCK2_NO_PLR_PDF else MOCK2_PDF
            }

            2 -> {
                if (isPLRMissing) MOCK3_NO_PLR_PDF else MOCK3_PDF
            }

            3 -> {
                if (isPLRMissing) MOCK2_NO_PLR_PDF else MOCK2_PDF
            }

            else -> {
                if (isPLRMissing) MOCK1_NO_PLR_PDF else MOCK1_PDF
            }
        }
    }

    /**
     * Same slot mapping as getCurrentPDFForIndex but for the JSON assets, e.g. (0, true) gives
     * mock_response1_no_plr.json.
     */
    private fun getCurrentJSONForIndex(
        currentIndex: Int,
        isPLRMissing: Boolean
    ): String {
        return when (currentIndex) {
            0 -> {
                if (isPLRMissing) MOCK_RESPONSE_JSON_1_NO_PLR else MOCK_RESPONSE_JSON_1
            }

            1 -> {
                if (isPLRMissing) MOCK_RESPONSE_JSON_2_NO_PLR else MOCK_RESPONSE_JSON_2
            }

            2 -> {
                if (isPLRMissing) MOCK_RESPONSE_JSON_3_NO_PLR else MOCK_RESPONSE_JSON_3
            }

            3 -> {
                if (isPLRMissing) MOCK_RESPONSE_JSON_2_NO_PLR else MOCK_RESPONSE_JSON_2
            }

            else -> {
                if (isPLRMissing) MOCK_RESPONSE_JSON_1_NO_PLR else MOCK_RESPONSE_JSON_1
            }
        }
    }

    /**
     * Returns the name stored by the last mockCompleteAndScoreResponse call, or mock1.pdf when
     * none has been stored; the elvis covers the nullable result of getString.
     */
    fun getPDFReportAssetName(context: Context): String {
        val sharedPref = context.getSharedPreferences(DEMO_MODE_PREFS, Context.MODE_PRIVATE)
        return sharedPref.getString(CURRENT_PDF_REPORT, MOCK1_PDF) ?: MOCK1_PDF
    }
}

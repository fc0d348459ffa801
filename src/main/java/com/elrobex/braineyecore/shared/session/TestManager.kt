/*
 * Defines the contract for a session that steps through a sequence of tests. It tracks the current
 * test, its index and controller, and collects results. It also receives callbacks for test
 * creation, analysis, upload completion, screen load and user interaction.
 */
package com.elrobex.braineyecore.shared.session

import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.UserInteraction
import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.elrobex.braineyecore.shared.session.rawdata.IRawDataCollectionHelper

import java.util.LinkedHashMap

interface TestManager: IRawDataCollectionHelper {

    /**
     * The return type is nullable, so callers must handle the case where no next test type is
     * given.
     */
    fun getNextTestType(): TestType?
    fun getCurrentTestController(): TestControllerInterface?
    fun getCurrentTestIndex():Int
    /**
     * A LinkedHashMap keeps insertion order, so iterating the results follows the order in which
     * they were added.
     */
    fun getTestsResults() : LinkedHashMap<String, Any>
    /**
     * Declared as a var, so implementations must provide both a getter and a setter.
     */
    var mUserPressedNextTestOnce : Boolean
    fun getCurrentTestType() : TestType
    fun isTestStarted() : Boolean
    fun isUserSawCalibrationScreenAtLeastOnce() : Boolean
    fun isCalibrationInProgress() : Boolean
    fun onCreateTestResponse(testId: String, testS3MetaData: TestS3MetaData)
    fun onAnalysisResponse(response: SharedAnalysisResponse)
    fun addFailedTestResult(failureReason: String)
    /**
     * Reports the outcome of uploading all files; failedReason is null when the upload gave no
     * failure reason.
     */
    fun onCompletionOfS3Upload(
        areAllFilesUploadedSuccessfully: Boolean,
        failedReason: S3UploadFailedReason?
    )
    fun onTestScreenLoaded()
    fun onUserInteraction(userInteraction: UserInteraction)
}

package com.elrobex.braineyecore.shared.session

import com.elrobex.braineyecore.shared.models.enums.S3UploadFailedReason
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.enums.UserInteraction
import com.elrobex.braineyecore.shared.models.response.SharedAnalysisResponse
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData
import com.elrobex.braineyecore.shared.session.rawdata.IRawDataCollectionHelper

import java.util.LinkedHashMap

interface TestManager: IRawDataCollectionHelper {

    val nextTestType: TestType
    val currentTestController: TestControllerInterface?
    val currentTestIndex:Int
    /**
     * Keyed by string, and a LinkedHashMap keeps results in the order they were added.
     */
    val testsResults : LinkedHashMap<String, Any>
    /**
     * Mutable, unlike the other members, so callers can set whether the user pressed next test.
     */
    var mUserPressedNextTestOnce : Boolean
    val currentTestType : TestType
    val isTestStarted : Boolean
    val isUserSawCalibrationScreenAtLeastOnce : Boolean
    val isCalibrationInProgress : Boolean
    fun onCreateTestResponse(testId: String, testS3MetaData: TestS3MetaData)
    fun onAnalysisResponse(response: SharedAnalysisResponse)
    fun addFailedTestResult(failureReason: String)
    /**
     * Reports the outcome of uploading all files; failedReason is passed even when every upload
     * succeeded.
     */
    fun onCompletionOfS3Upload(
        areAllFilesUploadedSuccessfully: Boolean,
        failedReason: S3UploadFailedReason
    )
    fun onTestScreenLoaded()
    fun onUserInteraction(userInteraction: UserInteraction)
}

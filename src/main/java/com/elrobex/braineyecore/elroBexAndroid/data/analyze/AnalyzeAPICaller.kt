/*
 * Declares how one test's analysis is requested: callAnalyzeAPI returns nothing and reports
 * through the given OnAnalisisResponse listener, and abort is declared alongside it for a request
 * still in progress.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import android.content.Context
import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.tests.TestFiles
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData

interface AnalyzeAPICaller {
    fun callAnalyzeAPI(
        context: Context,
        testFolder: String,
        baseURL: String,
        testId: String?,
        sessionId: String?,
        testType: String?,
        time: String?,
        testFiles: TestFiles?,
        testS3MetaData: TestS3MetaData?,
        appName: String?,
        subjectID: String?,
        appVersion: String?,
        platform: String?,
        deviceBrand: String?,
        deviceModel: String?,
        osVersion: String,
        subjectYearOfBirth: Int?,
        subjectGender: Gender?,
        token: String,
        listener: OnAnalisisResponse
    )

    fun abort()
}

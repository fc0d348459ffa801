package com.elrobex.braineyecore.shared.session

import com.elrobex.braineyecore.shared.models.TestMetadata
import com.elrobex.braineyecore.shared.models.enums.CameraDirection
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData

interface TestControllerInterface {
  
    val currentTestMetaData: TestMetadata
    val s3MetaData: TestS3MetaData
    val currentCameraDirection: CameraDirection
    /**
     * Nullable, since a test may have no id yet.
     */
    val currentTestId: String?
    val testStatus: String
    
    
    /**
     * @param isCountDownAllowed indicate whether count down screen is needed or not.
     */
    fun setAllowCountDownFlag(isCountDownAllowed: Boolean)
    fun forceEndSession()
    fun logStartVideoRecord()
    fun logCameraZoom(zoom: Int)
    fun onTestScreenLoaded()
    /**
     * Tells whether the test's results should be analyzed remotely.
     */
    fun shouldBeRemotelyAnalyzed() : Boolean
}

/*
 * Defines what a running test must expose to the session: where its data and camera stand, and
 * hooks for countdown, forced end, recording, zoom, screen load and remote analysis.
 */
package com.elrobex.braineyecore.shared.session

import com.elrobex.braineyecore.shared.models.TestMetadata
import com.elrobex.braineyecore.shared.models.enums.CameraDirection
import com.elrobex.braineyecore.shared.models.tests.TestS3MetaData

interface TestControllerInterface {
  
    fun getCurrentTestMetaData(): TestMetadata
    fun getS3MetaData(): TestS3MetaData
    fun getCurrentCameraDirection(): CameraDirection
    /**
     * Both the test id and the status are nullable, so callers must handle null.
     */
    fun getCurrentTestId(): String?
    fun getTestStatus(): String?
    
    
    /**
     * @param isCountDownAllowed indicate whether count down screen is needed or not.
     */
    fun setAllowCountDownFlag(isCountDownAllowed: Boolean)
    fun forceEndSession()
    fun logStartVideoRecord()
    fun logCameraZoom(zoom: Int)
    fun onTestScreenLoaded()
    fun shouldBeRemotelyAnalyzed() : Boolean
}

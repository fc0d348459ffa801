/*
 * Declares the callbacks a raw data collector gets during a session: flash-on events, per-frame
 * capture decisions, processed frame results and animation points.
 */
package com.elrobex.braineyecore.shared.session.rawdata

import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.enums.CaptureOptions

interface IRawDataCollectionHelper {

    // region START Interface Methods

    fun flashOnEventReceived()

    fun getCurrentFrameCaptureOptions(frameId: Int): CaptureOptions

    fun onFrameDataReceived(frameData: ProcessedFrameData)

    abstract fun setLatestAnimationPoint(latestAnimationPoint: Pair<Double, Double>)

    // endregion END Interface Methods
}

/*
 * Holds a mutable snapshot of processing health: a frame number and six status fields covering the
 * camera, the face, far and close distance, and horizontal and vertical placement. Every field
 * starts at 0 or GOOD.
 */
package com.elrobex.braineyecore.shared.data

import com.elrobex.braineyecore.shared.models.enums.Status
import com.elrobex.braineyecore.shared.models.enums.WarningLocation

class ElroBexProcessingStatus {
    /**
     * This class never advances the frame number; callers assign it.
     */
    var frameNum : Long=0
    var cameraStat: Status= Status.GOOD
    var faceStat: Status=Status.GOOD
    var distanceFarStat: Status= Status.GOOD
    var distanceCloseStat: Status= Status.GOOD
    var xLocationOffset: WarningLocation=WarningLocation.GOOD
    var yLocationOffset: WarningLocation=WarningLocation.GOOD

    override fun toString(): String {
        return "MelsaTorProcessingStatus(frameNum=$frameNum, cameraStat=$cameraStat, faceStat=$faceStat, distanceFarStat=$distanceFarStat, distanceCloseStat=$distanceCloseStat, xLocationOffset=$xLocationOffset, yLocationOffset=$yLocationOffset)"
    }

}

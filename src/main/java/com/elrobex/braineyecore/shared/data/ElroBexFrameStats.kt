/*
 * Keeps a sliding window of per-frame calibration results in a ring of ProcessingStats slots, with
 * running sums of inner and outer distance and a histogram of return codes. It also measures a
 * frame rate over spans of more than five seconds. updateSingleFrame feeds each frame.
 * calcStatisticUIWithThresholds then turns the window averages, histogram percentages and an eye
 * rectangle into camera, face, distance and position statuses on an ElroBexProcessingStatus. A
 * separate total-frame counter runs between startCountingTotalFrames and stopCountingTotalFrames.
 */
package com.elrobex.braineyecore.shared.data

import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.models.ElroBexStatsThresholds
import com.elrobex.braineyecore.shared.models.CalibrationData
import com.elrobex.braineyecore.shared.models.EyesRect
import com.elrobex.braineyecore.shared.models.ProcessingStats
import com.elrobex.braineyecore.shared.models.enums.ProcessStatus
import com.elrobex.braineyecore.shared.models.enums.Status
import com.elrobex.braineyecore.shared.models.enums.WarningLocation
import kotlin.math.min

class ElroBexFrameStats
{
    var _innerDistanceAccumulated = 0.0
    var _outerDistanceAccumulated = 0.0
    private var _processingStat: ArrayList<ProcessingStats>
    private var _returnCodesHistogram: ArrayList<Int>
    var _ongoingFrameIndex = 0
    var _numOfFrames = 0

    var _StartTimeMS: Long = 0
    var _frameRate = 0.0

    var _numFramesForRate = 0L

    private var processStatsCapacity: Int = 5

    init
    {
        _processingStat = ArrayList(processStatsCapacity)
        // The do-while checks i++ against the capacity after each add, so it adds capacity plus
        // one slots, 6 for the default 5. A negative capacity adds none.
        var i = 0
        if (processStatsCapacity >= 0)
        {
            do
            {
                _processingStat.add(ProcessingStats())
            }
            while (i++ != processStatsCapacity)
        }
        // One zeroed counter per ProcessStatus value. This is indexed directly by return code, so
        // codes must lie in 0 until values().size.
        _returnCodesHistogram = ArrayList(ProcessStatus.values().size)
        for (pS in ProcessStatus.values()) _returnCodesHistogram.add(0)
        _StartTimeMS = CommonUtils().epochMillis
    }

    fun setProcessStatsCapacity(capacity: Int)
    {
        processStatsCapacity = capacity
        // Rebuilds capacity plus one fresh slots; the sums, histogram and frame index are left as
        // they are.
        _processingStat = ArrayList<ProcessingStats>(processStatsCapacity)
        var i = 0
        if (processStatsCapacity >= 0)
        {
            do
            {
                _processingStat.add(ProcessingStats())
            }
            while (i++ != processStatsCapacity)
        }
    }

    fun update_FrameRate()
    {
        _numFramesForRate++
        val current: Long = CommonUtils().epochMillis
        val deltaTime = (current - _StartTimeMS) / 1000.0
        // Example: 160 frames counted when 5.3 s have passed gives about 30.2 fps. Counting then
        // starts again from the current time.
        if (deltaTime > 5)
        {
            _frameRate = _numFramesForRate / deltaTime
            _StartTimeMS = current
            _numFramesForRate = 0
        }
    }

    //region Calculate Moving Average Of Inner/Outer Distance
    fun updateSingleFrame(retCode:Int, frameData: CalibrationData)
    {
        // Slots are picked modulo the list size, one more than processStatsCapacity: the slot after
        // the newest holds the frame leaving the window, so the sums and the histogram cover the
        // last processStatsCapacity frames.
        val newFrameIndex: Int = _ongoingFrameIndex % _processingStat.size
        // Example with capacity 5 (6 slots): when _ongoingFrameIndex is 7, the new frame goes to
        // slot 1 and slot 2 is the one leaving the window.
        val oldestFrameIndex: Int = (_ongoingFrameIndex + 1) % _processingStat.size
        updateInnerDistance(frameData.innerDistance.toDouble(), newFrameIndex, oldestFrameIndex)
        updateOuterDistance(frameData.outerDistance.toDouble(), newFrameIndex, oldestFrameIndex)
        updateReturnCode( retCode, newFrameIndex, oldestFrameIndex)
        incrementFrame()
    }

    private fun updateInnerDistance(
        innerDistance: Double,
        newFrameIndex: Int,
        oldestFrameIndex: Int
    ) {
        _innerDistanceAccumulated += innerDistance
        // The leaving slot is read before the new slot is written; with more than one slot the two
        // indices always differ.
        _innerDistanceAccumulated = _innerDistanceAccumulated - _processingStat[oldestFrameIndex].innerDistance
        _processingStat[newFrameIndex].innerDistance = innerDistance
    }

    private fun updateOuterDistance(
        outerDistance: Double,
        newFrameIndex: Int,
        oldestFrameIndex: Int
    ) {
        _outerDistanceAccumulated += outerDistance
        _outerDistanceAccumulated =
            _outerDistanceAccumulated - _processingStat[oldestFrameIndex].outerDistance
        _processingStat[newFrameIndex].outerDistance = outerDistance
    }

    private fun updateReturnCode(
        rc: Int,
        newFrameIndex: Int,
        oldestFrameIndex: Int
    ) {
        _processingStat[newFrameIndex].rc = rc
        val oldRC: Int = _processingStat[oldestFrameIndex].rc
        // Counts the new frame's code. A leaving code is subtracted only when it is non-negative
        // and its count stays at zero or above.
        var i = _returnCodesHistogram[rc]+1
        _returnCodesHistogram.set(rc, i)
        if (oldRC >= 0)
        {
            i = _returnCodesHistogram[oldRC]-1
            if (i >= 0)
            {
                _returnCodesHistogram.set(oldRC, i)
            }
        }
    }

    private fun incrementFrame()
    {
        _ongoingFrameIndex++
        _numOfFrames = min(
            _ongoingFrameIndex,
            processStatsCapacity
        )

        update_FrameRate()
    }

    //endregion
    val _AverageInnerDistance: Double
        get() = if (_numOfFrames > 0) _innerDistanceAccumulated / _numOfFrames else 0.0
    val _AverageOuterDistance: Double
        get() = if (_numOfFrames > 0) _outerDistanceAccumulated / _numOfFrames else 0.0

    private fun getPercentOfIndex(index: Int): Int {
        // Integer percent, truncated: 2 NOT_PROCESSED frames out of 5 gives 40. This needs at
        // least one updateSingleFrame call first, since a zero _numOfFrames would divide by zero.
        return _returnCodesHistogram[index] * 100 / _numOfFrames
    }

    /**
     * @param thresholdBuffer between 0 to 1 allows error between threshold values (0.04 means 4%)
     */
    fun calcStatisticUIWithThresholds(
        eyesRectangle: EyesRect,
        basicStats: ElroBexProcessingStatus,
        statsThresholds: ElroBexStatsThresholds,
        thresholdBuffer: Double = 0.0
    ) {
        // Thresholds
        val cameraErrorThreshold = statsThresholds.cameraErrorThreshold
        val faceErrorThreshold = statsThresholds.faceErrorThreshold
        // The buffer widens the accepted band, lowering minimums and raising maximums: a
        // minInnerDistance of 100 with a buffer of 0.04 becomes 96.
        val minInnerDistance = statsThresholds.minInnerDistance * (1 - thresholdBuffer)
        val minOuterDistance = statsThresholds.minOuterDistance * (1 - thresholdBuffer)
        val maxInnerDistance = statsThresholds.maxInnerDistance * (1 + thresholdBuffer)
        val maxOuterDistance = statsThresholds.maxOuterDistance * (1 + thresholdBuffer)
        val maxOffsetLeftRatio = statsThresholds.maxOffsetLeftRatio * (1 - thresholdBuffer)
        val maxOffsetRightRatio = statsThresholds.maxOffsetRightRatio * (1 + thresholdBuffer)
        val maxOffsetTopRatio = statsThresholds.maxOffsetTopRatio * (1 - thresholdBuffer)
        val maxOffsetBottomRatio = statsThresholds.maxOffsetBottomRatio * (1 - thresholdBuffer)

        // Defaults
        basicStats.cameraStat = Status.GOOD
        basicStats.faceStat = Status.GOOD
        basicStats.distanceFarStat = Status.GOOD
        basicStats.distanceCloseStat = Status.GOOD
        basicStats.xLocationOffset = WarningLocation.GOOD
        basicStats.yLocationOffset = WarningLocation.GOOD

        //If Need to count Total Frames
        if (_countTotalFrames)
            _totalFrames += 1

        //Calculate Status
        if (getPercentOfIndex(ProcessStatus.NOT_PROCESSED.status) >= cameraErrorThreshold) {
            basicStats.cameraStat = Status.ERROR
        }
        if (getPercentOfIndex(ProcessStatus.NO_FACE_FOUND.status) >= faceErrorThreshold) {
            basicStats.faceStat = Status.ERROR
        }

        if (_AverageInnerDistance <= minInnerDistance || _AverageOuterDistance <= minOuterDistance)
            basicStats.distanceFarStat = Status.ERROR
        if (_AverageInnerDistance >= maxInnerDistance|| _AverageOuterDistance >= maxOuterDistance)
            basicStats.distanceCloseStat = Status.ERROR

        // The centred left edge for a 1080-wide frame: a rectangle 400 wide gives x = 340. With
        // maxOffsetLeftRatio 0.5, an eRect_x below 170 is reported as RIGHT and one above 340 plus
        // 340 times maxOffsetRightRatio is reported as LEFT.
        val x: Int = (1080 - eyesRectangle.eRect_width) / 2
        // Vertical reference for a 1920-high frame: a rectangle 420 high gives 1500 / 2.5 = 600.
        // An eRect_y below 600 times maxOffsetTopRatio is reported as TOP, and one above 600 minus
        // 600 times maxOffsetBottomRatio is reported as BOTTOM.
        val y: Int = ((1920 - eyesRectangle.eRect_height) / 2.5).toInt()
        if(eyesRectangle.eRect_x < x * maxOffsetLeftRatio) {
            basicStats.xLocationOffset = WarningLocation.RIGHT
        } else if(eyesRectangle.eRect_x > x + x * maxOffsetRightRatio) {
            basicStats.xLocationOffset = WarningLocation.LEFT
        } else {
            basicStats.xLocationOffset = WarningLocation.GOOD
        }
        if(eyesRectangle.eRect_y < y * maxOffsetTopRatio) {
            basicStats.yLocationOffset = WarningLocation.TOP
        } else if(eyesRectangle.eRect_y > y - y * maxOffsetBottomRatio) {
            basicStats.yLocationOffset = WarningLocation.BOTTOM
        } else {
            basicStats.yLocationOffset = WarningLocation.GOOD
        }
    }

    // _totalFrames grows only while _countTotalFrames is set, by one per
    // calcStatisticUIWithThresholds call.
    var _countTotalFrames = false
    var _totalBadFrames = 0
    var _totalFrames = 0

    // Restarts both totals at zero, so percentages cover only frames from this call onward.
    fun startCountingTotalFrames() {
        _totalBadFrames = 0
        _totalFrames = 0
        _countTotalFrames = true
    }

    fun stopCountingTotalFrames() {
        _countTotalFrames = false
    }

    fun getBadFramesPercentage(): Int {
        // Returns 0 when no frames were counted. Otherwise the result is truncated: 3 bad frames
        // out of 40 gives 7.
        return if (_totalFrames == 0) 0 else ((_totalBadFrames.toDouble() / _totalFrames.toDouble()) * 100).toInt()
    }

}

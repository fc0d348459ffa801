package com.elrobex.braineyecore.shared.common

/**
 * Data is expected to be provided from frames via newData() and then checked with checkConditionsForPLR().
 * Example may looks:
 * while(testStatus != finish) {
 *    provide data
 *    checkConditionsForPLR()
 * }
 */
class PLRConditionsCheck {

    companion object {

        const val LUX_LOWER_THRESHOLD: Float = 20f
        const val LUX_MID_THRESHOLD: Float = 60f
        const val LUX_MID_THRESHOLD_NO_ACCURATE_LUX: Float = 25f
        const val LUX_UPPER_THRESHOLD: Float = 200f
        const val PUPIL_SCORE_THRESHOLD: Float = 20f
        const val PUPIL_SIZE_THRESHOLD: Float = 4.5f
        const val IRIS_DIAMETER_MM = 11.7f
    }

    private val mLastDecisionFlowLog = StringBuilder()

    var lux = 0f
    private var lScore = 0f
    private var rScore = 0f
    private var lPupilRadius: Float = 0f
    private var rPupilRadius: Float = 0f
    private var lIrisRadius: Float = 0f
    private var rIrisRadius: Float = 0f

    enum class PLRConditionResult {
        /**
         * Of these results, checkConditionsForPLR only ever returns OK or
         * TOO_BRIGHT_LOW_PUPIL_SCORE.
         */
        OK, // conditions allow to perform test
        TOO_BRIGHT_LUX_EXCEEDS_THRESHOLD , // to bright of conditions in room
        TOO_BRIGHT_LOW_PUPIL_SCORE,
        TOO_BRIGHT_LOW_PUPIL_SIZE,
        TOO_DARK_LOW_PUPIL_SCORE,
    }

    /**
     * Overwrites the whole previous frame; the check uses only the latest values.
     */
    fun newData(
        lux: Float,
        lScore: Float,
        rScore: Float,
        lPupilRadius: Float,
        rPupilRadius: Float,
        lIrisRadius: Float,
        rIrisRadius: Float
    ) {
        this.lux = lux
        this.lScore = lScore
        this.rScore = rScore
        this.lPupilRadius = lPupilRadius
        this.rPupilRadius = rPupilRadius
        this.lIrisRadius = lIrisRadius
        this.rIrisRadius = rIrisRadius
    }

    /**
     * The limit is 20 on this platform, since isIos always returns false here.
     */
    fun luxMaxValue(): Int = if (CommonUtils().isIos()) 15 else 20

    /**
     *  Checks if lux is acceptable for PLR test
     * @return one value from enum PLRConditionResult
     */
    fun checkConditionsForPLR(): PLRConditionResult {
        val luxMaxValue = luxMaxValue();
        // Appends on every call with no separator; call clearLogString between decisions to keep
        // the log to one check.
        mLastDecisionFlowLog.append("lux: $lux")
        var decision = PLRConditionResult.OK
        // A lux value equal to the limit still passes.
        if (lux > luxMaxValue) {
            decision = PLRConditionResult.TOO_BRIGHT_LOW_PUPIL_SCORE
        }
        return decision
    }
    fun clearLogString(){
        mLastDecisionFlowLog.clear()
    }

    fun getLogString() : String {
        return mLastDecisionFlowLog.toString()
    }
}

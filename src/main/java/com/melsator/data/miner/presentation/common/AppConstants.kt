/*
 * Holds shared string keys, a completion callback address and a default subject identifier used
 * across the presentation layer.
 */
package com.melsator.data.miner.presentation.common

object AppConstants {
    const val STUDY_ID = "STUDY_ID"
    const val SESSION_ID = "SESSION_ID"
    const val PROLIFIC_PID = "PROLIFIC_PID"
    const val FINISH_CALLBACK_URL = "https://app.prolific.com/submissions/complete?cc=COMPLETION_CODE"
    const val DEFAULT_SUBJECT_ID = "tester123456789012345678"
}

/*
 * Maps the current fragment to a screen-name string and logs it as a SCREEN record through the
 * session activity. toScreenIdentifierString picks a ScreenIdentifier by the fragment's runtime
 * type. For some screens it pulls extra data from the fragment itself, such as the error type,
 * instruction stage or result session. logScreenView wraps that string in an INFO LogRecord and
 * passes it to ElroBexSessionActivity.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import androidx.fragment.app.Fragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.ActionBottomSheetDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.PLROperatorSuccessDialogFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.calibration.CalibrationFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.light.LightingFeedbackFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestPLRFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestStepFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score.ScoreFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit.SmoothPursuitFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test.TestTypeFragment
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.elrobex.braineyecore.shared.models.enums.ScreenIdentifier
import com.elrobex.braineyecore.shared.models.enums.TestType

/**
 * Logs a screen-view record, only when the fragment is hosted by ElroBexSessionActivity.
 */
fun Fragment.logScreenView() {
    // Call only while the fragment is attached, because requireActivity throws otherwise; under
    // any other host activity the record is built and dropped.
    val logRecord = LogRecord(
        LogLevel.INFO,
        LogRecordType.SCREEN,
        toScreenIdentifierString(),
        null
    )
    ((requireActivity() as? ElroBexSessionActivity)?.addMobileLogRecord(logRecord))
}

/**
 * The branches are checked in order and the first matching type wins, so a subclass of a listed
 * fragment maps by the first branch its type matches.
 */
fun Fragment.toScreenIdentifierString() = when(this) {
    is FailureFragment -> ScreenIdentifier.TestErrorScreen(getTestErrorType()).toString()
    is PreTestSMPFragment -> ScreenIdentifier.PreInstructionScreen(TestType.SMP).toString()
    is PreTestPLRFragment -> ScreenIdentifier.PreInstructionScreen(TestType.PLR).toString()
    is CalibrationFragment -> ScreenIdentifier.Calibration.toString()
    is SmoothPursuitFragment -> ScreenIdentifier.SmpTest.toString()
    is SuccessFragment -> ScreenIdentifier.SessionSuccess.toString()
    is PreTestStepFragment -> ScreenIdentifier.Instruction(getInstructionStage()).toString()
    is ActionBottomSheetDialogFragment -> ScreenIdentifier.ExitDialog.toString()
    is LightingFeedbackFragment -> ScreenIdentifier.TestErrorScreen(error = getTestErrorType()).toString()
    is PLROperatorSuccessDialogFragment -> ScreenIdentifier.SessionSuccess.toString()
    is ScoreFragment -> ScreenIdentifier.Result(resultSession =  getResultSession()).toString()
    is TestTypeFragment -> ScreenIdentifier.SessionType.toString()
    else -> ScreenIdentifier.Other(this::class.java.simpleName).toString()
}

/*
 * Decides whether a voice prompt may fire. Movement prompts pass only during IN_CALIBRATION, and
 * an immediate repeat of the same one must wait longer than MOVE_CONSTANT_IN_MILLIS plus 500 ms.
 * The other prompts pass only when they differ from the last command recorded. Every passing
 * prompt stores its firing time.
 */
package com.elrobex.braineyecore.shared.common

import com.elrobex.braineyecore.shared.constants.Constants
import com.elrobex.braineyecore.shared.models.enums.TestLocalState
import com.elrobex.braineyecore.shared.models.enums.TestLocalState.IN_CALIBRATION
import com.elrobex.braineyecore.shared.models.enums.VoiceCommand
import com.elrobex.braineyecore.shared.models.enums.VoiceCommand.*

class VoiceCommandLogic {

    var mLastVoiceCommand: VoiceCommand? = null
    var mLastVoiceCommandAt: Long = 0L

    fun shouldFireEvent(voiceCommand: VoiceCommand, testStatus: TestLocalState): Boolean {
        // Read once, so the gap check and the stored firing time use the same value.
        val epocTime = CommonUtils().epochMillis
        return when (voiceCommand) {
            MOVE_RIGHT, MOVE_LEFT, MOVE_CLOSER, MOVE_BACK, STOP, CANT_SEE_YOU -> {
                preTestCheck(testStatus, voiceCommand, epocTime)
            }
            PREPARE_FOR_FLASH, TEST_COMPLETED, TRY_NOT_TO_BLINK, FACE_SCREEN, ERROR_SOUND, TEST_SPEAKERS -> {
                postTestCheck(voiceCommand)
            }
        }.also {
            if (it)
                mLastVoiceCommandAt = epocTime
        }
    }

    private fun preTestCheck(elroBexState: TestLocalState, command: VoiceCommand, epocTime: Long): Boolean {
        return if (elroBexState != IN_CALIBRATION) {
            false
        } else if (mLastVoiceCommand == command) {
            // Example: STOP fires at 0 ms, so a second STOP at 3000 ms gives 3000 > 3500, which is
            // false and stays silent; a STOP at 3600 ms fires. A pass here leaves
            // mLastVoiceCommand unchanged because it already equals the command.
            epocTime - mLastVoiceCommandAt > (Constants.MOVE_CONSTANT_IN_MILLIS + 500)
        } else {
            mLastVoiceCommand = command
            true
        }
    }

    private fun postTestCheck(command: VoiceCommand): Boolean {
        // Records the command even when it is rejected, so two equal prompts in a row fire only
        // once until a different command comes between them.
        val differentCommand = mLastVoiceCommand != command
        mLastVoiceCommand = command
        return differentCommand
    }
}

/*
 * Enumerates voice cues: positioning directions, flash and blink warnings, and completion, error
 * and speaker-test sounds.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class VoiceCommand {
    MOVE_LEFT,
    MOVE_RIGHT,
    MOVE_CLOSER,
    MOVE_BACK,
    PREPARE_FOR_FLASH,
    STOP,
    CANT_SEE_YOU,
    TEST_COMPLETED,
    ERROR_SOUND,
    FACE_SCREEN,
    TRY_NOT_TO_BLINK,
    TEST_SPEAKERS,

}

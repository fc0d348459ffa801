package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

/**
 * Вспомогательная функция для отображения сообщения "Try not to blink".
 */
internal fun showTryNotToBlinkMessage(activity: ElroBexSessionActivity) {
    // Does nothing when no calibration fragment is attached.
    activity.calibrationFragment?.showTryNotToBlinkMessage()
}

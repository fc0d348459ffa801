/*
 * Resets the general icon and the calibration message, then sets a directional warning icon chosen
 * from the event's integer extra.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.shared.models.ElroBexEvent
import com.elrobex.braineyecore.shared.models.enums.WarningDirectionIcon

/**
 * Вспомогательная функция для отображения общей иконки (стрелки) и сообщения.
 */
internal fun showGeneralIcon(activity: ElroBexSessionActivity, melsaTorEvent: ElroBexEvent) {
    // Clearing first means a missing or non-integer extra leaves both the icon and the message
    // empty.
    activity.mViewMvc.setGeneralIcon(null)
    activity.calibrationFragment?.setGeneralMessage(null)
    val warningIcon = melsaTorEvent.extra as? Int

    warningIcon?.let {
        // The extra is used as an ordinal into WarningDirectionIcon, so 1 picks the second
        // declared constant.
        when (WarningDirectionIcon.values()[it]) {
            WarningDirectionIcon.NONE -> {
                activity.mViewMvc.setGeneralIcon(null)
                activity.calibrationFragment?.setGeneralMessage(null)
            }
            // Arrow cases set only the icon, so the calibration message stays cleared from the
            // reset above.
            WarningDirectionIcon.LEFT_ARROW ->
                activity.mViewMvc.setGeneralIcon(R.drawable.warning_left)
            WarningDirectionIcon.RIGHT_ARROW ->
                activity.mViewMvc.setGeneralIcon(R.drawable.warning_right)
            WarningDirectionIcon.BOTTOM_ARROW ->
                activity.mViewMvc.setGeneralIcon(R.drawable.warning_down)
            WarningDirectionIcon.TOP_ARROW ->
                activity.mViewMvc.setGeneralIcon(R.drawable.warning_up)
        }
    }
}

/*
 * Hides the success fragment via the activity, then shows a new PLR operator success dialog
 * through the activity's fragment manager.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.dialogs.PLROperatorSuccessDialogFragment

/**
 * Вспомогательная функция для отображения диалога "PLR операция успешна".
 */
internal fun showPlrOperatorSuccess(activity: ElroBexSessionActivity) {
    activity.hideSuccessFragment()
    val fragment = PLROperatorSuccessDialogFragment()
    fragment.show(activity.supportFragmentManager, "PLROperatorSuccess")
}

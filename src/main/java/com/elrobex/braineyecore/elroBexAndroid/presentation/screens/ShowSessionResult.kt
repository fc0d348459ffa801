/*
 * Passes the event extra to the activity's result screen; a null extra or any type other than
 * CompleteAndScoreResponse makes the cast throw.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse

/**
 * Вспомогательная функция для отображения результатов сессии.
 */
internal fun showSessionResult(activity: ElroBexSessionActivity, extra: Any?) {
    activity.showSessionResultScreen(extra as CompleteAndScoreResponse)
}

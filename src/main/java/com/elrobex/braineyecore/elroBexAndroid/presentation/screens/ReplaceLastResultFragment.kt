/*
 * Swaps the stored last-result fragment into the container and clears all on-screen indications.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R

/**
 * Вспомогательная функция для замены фрагмента на фрагмент результата.
 */
internal fun replaceLastResultFragment(activity: ElroBexSessionActivity) {
    // With no stored result fragment, no transaction runs, but indications are still hidden.
    activity.mLastResultFragment?.let {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, it, "RuntimeComplianceFragment")
            .commitAllowingStateLoss()
    }

    activity.hideAllIndicationsFromUI()
}

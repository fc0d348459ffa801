/*
 * Resolves the test type from the event extra, shows the next button on a visible success
 * fragment, then adds the matching pre-test fragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestPLRFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.pretest.PreTestSMPFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.success.SuccessFragment
import com.elrobex.braineyecore.shared.models.ElroBexEvent
import com.elrobex.braineyecore.shared.models.enums.TestType

/**
 * Вспомогательная функция для отображения предварительного теста (Pre-Test).
 * Возвращает обновлённый тип теста, так как extra может перезаписать currentTestType.
 */
internal fun showPreTestFragment(
    melsaTorEvent: ElroBexEvent,
    activity: ElroBexSessionActivity,
    currentTestType: TestType?
): TestType? {
    // An extra equal to the string "null" keeps the passed type; any other non-null extra must be
    // an Int ordinal of TestType, so 0 selects the first declared constant.
    var updatedTestType = currentTestType
    melsaTorEvent.extra?.let { extra ->
        updatedTestType = if (extra == "null") updatedTestType else TestType.values()[extra as Int]
    }

    val successFragment =
        activity.supportFragmentManager.findFragmentByTag("SuccessFragment")
    // The cast assumes the fragment tagged SuccessFragment is a SuccessFragment.
    if (successFragment != null && successFragment.isVisible) {
        (successFragment as SuccessFragment).showNextButton()
    }

    // add, unlike replace, keeps existing fragments in the container; types other than SMP and
    // PLR, or null, add nothing.
    if (updatedTestType == TestType.SMP) {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, PreTestSMPFragment.newInstance(), "PreTestSMPFragment")
            .commitAllowingStateLoss()
    } else if (updatedTestType == TestType.PLR) {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, PreTestPLRFragment.newInstance(!activity.isOneTrack), "PreTestPLRFragment")
            .commitAllowingStateLoss()
    }

    return updatedTestType
}

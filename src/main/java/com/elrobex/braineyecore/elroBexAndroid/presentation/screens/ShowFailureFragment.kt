/*
 * Builds a failure fragment for the current test type, replaces the container's content with it
 * and stores it as the activity's last result fragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure.FailureFragment
import com.elrobex.braineyecore.shared.models.enums.TestType

/**
 * Вспомогательная функция для отображения фрагмента "Failure" (тест прерван).
 */
internal fun showFailureFragment(
    activity: ElroBexSessionActivity,
    failureType: FailureFragment.FailureType = FailureFragment.FailureType.TEST_INTERRUPTED,
) {
    // Without a gateway or a current test type, the failure screen is built for SMP.
    val currentTestType = activity.mElroBexGateWay?.currentTestType ?: TestType.SMP
    val fragmentResult = FailureFragment.newInstance(
        currentTestType,
        failureType,
        activity.isOneTrack
    )
    activity.supportFragmentManager.beginTransaction()
        .replace(R.id.container, fragmentResult, "RuntimeComplianceFragment")
        .commitAllowingStateLoss()
    // Stored so replaceLastResultFragment can show this fragment again later.
    activity.mLastResultFragment = fragmentResult
}

/*
 * Adds the SMP fragment via the activity, then hides any calibration fragment.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

/**
 * Вспомогательная функция для добавления SMP-фрагмента.
 */
internal fun addSmpFragment(activity: ElroBexSessionActivity, smpParams: List<String>) {
    // smpParams must hold at least three integer strings, read in order.
    activity.addSMPFragment(
        smpParams[0].toInt(),
        smpParams[1].toInt(),
        smpParams[2].toInt()
    )
    activity.calibrationFragment?.let {
        activity.supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
    }
}

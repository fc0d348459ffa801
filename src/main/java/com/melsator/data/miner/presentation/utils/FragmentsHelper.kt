/*
 * Wraps FragmentManager transactions that target R.id.container on a BaseActivity. replaceFragment
 * swaps the shown fragment without a back-stack entry, while addFragment layers a fragment on top
 * and records one. removeFragmentTillFragment pops entries until one remains. Both transactions
 * commit with commitAllowingStateLoss, so they run even after the activity has saved its state.
 */
package com.melsator.data.miner.presentation.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melsator.data.miner.R
import com.melsator.data.miner.presentation.common.controllers.BaseActivity
import com.melsator.data.miner.presentation.common.controllers.BaseFragment

class FragmentsHelper {

    /**
     * keys becomes the fragment's arguments only when it is a Bundle; null or any other type
     * leaves the arguments unchanged. The tag defaults to the fragment's class name, so
     * getFragmentByTag can find it under that name.
     */
    fun <T> replaceFragment(activity: BaseActivity, fragment: BaseFragment, keys: T, animate: Boolean = true, tag: String? = null) {
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        keys?.let { if( keys is Bundle) fragment.arguments = keys }
        if (animate)
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        fragmentTransaction.replace(R.id.container, fragment, tag ?: fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    fun <T> addFragment(
        activity: BaseActivity,
        fragment: BaseFragment,
        keys: T,
        animate: Boolean = true,
        tag: String? = null
    ) {
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        keys?.let { if( keys is Bundle) fragment.arguments = keys }
        if (animate)
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        // The back-stack entry is named with the raw tag, which may be null even when the
        // fragment's tag falls back to the class name.
        fragmentTransaction.add(R.id.container, fragment, tag ?: fragment.javaClass.name)
            .addToBackStack(tag).commitAllowingStateLoss()
    }

    fun getFragmentByTag(activity: BaseActivity, tag: String): Fragment? {
        return activity.supportFragmentManager.findFragmentByTag(tag)
    }

    /**
     * Pops synchronously until one entry is left; for example, with 4 entries it pops 3. A null
     * activity counts as zero entries and pops nothing.
     */
    fun removeFragmentTillFragment(activity: BaseActivity?) {
        while ((activity?.supportFragmentManager?.backStackEntryCount ?: 0) > 1) {
            activity?.supportFragmentManager?.popBackStackImmediate()
        }
    }
}

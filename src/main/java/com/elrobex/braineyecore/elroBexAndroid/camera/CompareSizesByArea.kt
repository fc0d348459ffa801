/*
 * An area-based comparator for camera sizes, used to sort them or to take the largest or smallest.
 */
package com.elrobex.braineyecore.elroBexAndroid.camera

import android.util.Size

/**
 * Orders camera sizes by their area (width x height); used to take the largest or smallest of a
 * list of sizes. The area is computed as a Long, so large sizes can't overflow.
 */
class CompareSizesByArea : Comparator<Size> {
    /**
     * signum keeps the result at -1, 0 or 1; 1920x1080 against 1280x720 gives 1.
     */
    override fun compare(lhs: Size, rhs: Size): Int =
        java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
}

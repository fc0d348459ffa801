/*
 * A Parcelable pair of optional score bounds; the writer and the companion reader must keep the
 * same flag-then-value layout for both bounds.
 */
package com.elrobex.braineyecore.elroBexAndroid.api.results

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable range of a score; either bound may be null (e.g. a combined score carries only its
 * lower bound). Each bound is written behind a 1/0 presence flag, as in [ElroBexScore].
 */
data class ElroBexRange(
    var lowerBound: Double? = null,
    var upperBound: Double? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: lower bound, then upper bound.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present bound writes flag 1 and then the double, so a lowerBound of 2.5 writes 1
        // followed by 2.5.
        lowerBound?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            // An absent bound writes only flag 0, so the reader must not read a double for it.
            parcel.writeInt(0)
        }
        upperBound?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ElroBexRange> {
        override fun createFromParcel(parcel: Parcel): ElroBexRange {
            // Arguments are evaluated left to right, so the first flag/value pair becomes
            // lowerBound; for example, a parcel holding 0, 1, 7.0 yields (null, 7.0).
            return ElroBexRange(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ElroBexRange?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one score with its optional type, ranges, value and normal flag plus a unit, and moves it
 * through a Parcel. Each nullable field is written as an int marker, 1 or 0, and its payload
 * follows only when the marker is 1. createFromParcel reads the markers and payloads in the same
 * order, so the write and read sequences must stay aligned field for field. The unit has no marker
 * and is written last.
 */
package com.elrobex.braineyecore.elroBexAndroid.api.results

import android.os.Parcel
import android.os.Parcelable

class ElroBexScore(
    var scoreType: ScoreType?  = null,
    var range: ElroBexRange? = null,
    var normalRange: ElroBexRange? = null,
    var value: Double? = null,
    var isNormal: Boolean? = null,
    var unitType: UnitType = UnitType.PERCENTAGE
): Parcelable {
    /**
     * The unit is not included in this text.
     */
    override fun toString(): String {
        return "ElroBexScore(scoreType=$scoreType, range=$range, normalRange=$normalRange, value=$value, isNormal=$isNormal)"
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is scoreType, range, normalRange, value, isNormal and then unitType, which is
     * the order that createFromParcel consumes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        scoreType?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        range?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        normalRange?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        value?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // A present flag takes two ints: false writes 1 then 0, and true writes 1 then 1, while
        // null writes a single 0.
        isNormal?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        unitType.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ElroBexScore> {
        override fun createFromParcel(parcel: Parcel): ElroBexScore {
            // The arguments are positional and are evaluated top to bottom, so each marker read is
            // followed at once by its own payload read.
            return ElroBexScore(
                if (parcel.readInt() == 0) null else ScoreType.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ElroBexRange.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ElroBexRange.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                UnitType.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ElroBexScore?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Lists the units a score can use, and parcels each constant as its name string.
 */
package com.elrobex.braineyecore.elroBexAndroid.api.results

import android.os.Parcel
import android.os.Parcelable

enum class UnitType: Parcelable {
    PERCENTAGE,
    MILLISECONDS;


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<UnitType> {
        override fun createFromParcel(source: Parcel): UnitType {
            // A null string throws at the non-null assertion, and a name that matches no constant
            // makes valueOf throw IllegalArgumentException.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<UnitType?> {
            return arrayOfNulls(size)
        }
    }

}

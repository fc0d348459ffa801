/*
 * Lists the score kinds and parcels each constant as its name string, which valueOf restores.
 * Reordering the constants therefore leaves parcels readable, but renaming one makes valueOf throw
 * on names written before the rename.
 */
package com.elrobex.braineyecore.elroBexAndroid.api.results

import android.os.Parcel
import android.os.Parcelable

enum class ScoreType: Parcelable {
    ACCURACY,
    REACTION_TIME,
    PUPIL_REFLEX,
    COMBINED;


    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }


    companion object CREATOR : Parcelable.Creator<ScoreType> {
        override fun createFromParcel(source: Parcel): ScoreType {
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<ScoreType?> {
            return arrayOfNulls(size)
        }
    }
}

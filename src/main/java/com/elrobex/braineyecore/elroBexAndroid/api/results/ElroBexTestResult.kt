/*
 * Carries one test's type, normal flag, id and scores, and writes them to a Parcel as the type's
 * enum name, a 1 or 0 flag, the id, a score count and then each score. createFromParcel reads the
 * same sequence, so the two methods must change together.
 */
package com.elrobex.braineyecore.elroBexAndroid.api.results

import android.os.Parcel
import android.os.Parcelable
import com.elrobex.braineyecore.shared.models.enums.TestType

class ElroBexTestResult(
    var testType: TestType,
    var isNormal: Boolean,
    var testId: String,
    var scores: ArrayList<ElroBexScore>
): Parcelable {
    override fun toString(): String {
        return "ElroBexTestResult(testType=$testType, isNormal=$isNormal, testId=$testId, scores=$scores)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(testType.name)
        parcel.writeInt(if (isNormal) 1 else 0)
        parcel.writeString(testId)
        parcel.writeInt(scores.size)
        scores.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ElroBexTestResult> {
        override fun createFromParcel(parcel: Parcel): ElroBexTestResult {
            // The type is restored by name, so an absent string throws at the non-null assertion
            // and an unknown name makes valueOf throw IllegalArgumentException.
            val testType = TestType.valueOf(parcel.readString()!!)
            val isNormal = parcel.readInt() != 0
            val testId = parcel.readString()!!
            // With a count of 3, the loop reads three consecutive scores in the order they were
            // written.
            val scoresSize = parcel.readInt()
            val scores = ArrayList<ElroBexScore>(scoresSize)
            for (i in 0 until scoresSize) {
                scores.add(ElroBexScore.createFromParcel(parcel))
            }
            return ElroBexTestResult(testType, isNormal, testId, scores)
        }

        override fun newArray(size: Int): Array<ElroBexTestResult?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Bundles a session's id, an optional post-collision score, the per-test results and an error into
 * one Parcelable. writeToParcel writes the id, a marker and the score, the result count followed
 * by each result, and then the error. createFromParcel reads these back in exactly that order and
 * hands the nested parts to the ElroBexScore and ElroBexTestResult creators.
 */
package com.elrobex.braineyecore.elroBexAndroid.api.results

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable session outcome; error defaults to ElroBexError.None() rather than null.
 */
class ElroBexSessionResult(var sessionId: String?=null,
                 var postCollisionScore: ElroBexScore?=null,
                 var testResults: ArrayList<ElroBexTestResult> = arrayListOf(),
                 var error: ElroBexError = ElroBexError.None()
): Parcelable {
    override fun toString(): String {
        return "ElroBexSessionResult(sessionId=$sessionId, postCollisionScore=$postCollisionScore, testResults=$testResults, error=$error)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a missing id round-trips as null.
        parcel.writeString(sessionId)
        postCollisionScore?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // The count goes first so that the reader knows how many results to read: an empty list
        // writes 0 and nothing else.
        parcel.writeInt(testResults.size)
        testResults.forEach {
            it.writeToParcel(parcel, flags)
        }
        // writeParcelable records the class name, so any ElroBexError subtype can be restored.
        parcel.writeParcelable(error, flags)
    }

    companion object CREATOR : Parcelable.Creator<ElroBexSessionResult> {
        override fun createFromParcel(parcel: Parcel): ElroBexSessionResult {
            val sessionId = parcel.readString()
            // Any nonzero marker means a score follows, which matches the 1 written by
            // writeToParcel.
            val postCollisionScore = if (parcel.readInt() != 0)
                ElroBexScore.CREATOR.createFromParcel(parcel) else null
            val testResultsSize = parcel.readInt()
            // The list is presized to the count that was read, and a count of 0 skips the loop.
            val testResults = ArrayList<ElroBexTestResult>(testResultsSize)
            for (i in 0 until testResultsSize) {
                testResults.add(ElroBexTestResult.createFromParcel(parcel))
            }
            // The class loader is needed to resolve the ElroBexError subtype; a null error throws
            // here.
            val error = parcel.readParcelable<ElroBexError>(ElroBexSessionResult::class.java.classLoader)!!
            return ElroBexSessionResult(sessionId, postCollisionScore, testResults, error)
        }

        override fun newArray(size: Int): Array<ElroBexSessionResult?> {
            return arrayOfNulls(size)
        }
    }

}

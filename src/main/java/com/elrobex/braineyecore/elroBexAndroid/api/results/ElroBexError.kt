/*
 * A closed set of stateless session error kinds that can cross process boundaries as Parcelables.
 * Each subtype restores itself through its own companion CREATOR, and equality, hash and text all
 * come from the runtime class alone.
 */
package com.elrobex.braineyecore.elroBexAndroid.api.results

import android.os.Parcel
import android.os.Parcelable

/**
 * Why a session ended without a result; [None] when it didn't fail. Errors carry no data, so two
 * errors are equal when they are of the same kind (`result.error != ElroBexError.None()` works on a
 * fresh instance). Parcelled through writeParcelable, which records the subtype's class name; each
 * subtype has its own CREATOR to restore it.
 */
sealed class ElroBexError : Parcelable {

    /** No error: the session completed. */
    class None : ElroBexError() {
        /**
         * The companion is named CREATOR so the Parcelable machinery finds it as the subtype's
         * static field; it reads nothing, matching the empty writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None = None()
            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }
    }

    /** The session's token was refused (HTTP 401); a new session must be started. */
    class SessionExpired : ElroBexError() {
        companion object CREATOR : Parcelable.Creator<SessionExpired> {
            override fun createFromParcel(parcel: Parcel): SessionExpired = SessionExpired()
            override fun newArray(size: Int): Array<SessionExpired?> = arrayOfNulls(size)
        }
    }

    /** The server failed or answered with an error. */
    class ServerError : ElroBexError() {
        /**
         * Every read returns a new instance, so callers must compare with equals, never with
         * identity.
         */
        companion object CREATOR : Parcelable.Creator<ServerError> {
            override fun createFromParcel(parcel: Parcel): ServerError = ServerError()
            override fun newArray(size: Int): Array<ServerError?> = arrayOfNulls(size)
        }
    }

    /** The device had no internet connection. */
    class NoInternetConnection : ElroBexError() {
        companion object CREATOR : Parcelable.Creator<NoInternetConnection> {
            override fun createFromParcel(parcel: Parcel): NoInternetConnection = NoInternetConnection()
            override fun newArray(size: Int): Array<NoInternetConnection?> = arrayOfNulls(size)
        }
    }

    /** Nothing to write: the kind of error is its class, which writeParcelable records. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    /**
     * No file descriptors are carried, so the contents flag is 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares exact runtime classes, so ServerError() == ServerError() is true while
     * ServerError() == None() is false, and null is never equal.
     */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass

    /**
     * Consistent with equals: equal errors share a class and so share the class-name hash.
     */
    override fun hashCode(): Int = javaClass.name.hashCode()

    /**
     * For example, a SessionExpired prints as the type prefix followed by SessionExpired.
     */
    override fun toString(): String = "ElroBexError.${javaClass.simpleName}"
}

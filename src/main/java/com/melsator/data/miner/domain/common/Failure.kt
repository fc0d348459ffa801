package com.melsator.data.miner.domain.common

/**
 * error is var even on the shared singleton objects, so a value set there is seen by every user of
 * that object.
 */
sealed class Failure(var error: String?) {
    object NetworkConnection : Failure(null)
    object ServerError : Failure(null)
    object InternalError : Failure(null)
    /** * Extend this class for feature specific failures.*/
    abstract class FeatureFailure : Failure(null)
}

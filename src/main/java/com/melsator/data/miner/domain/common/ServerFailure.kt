/*
 * Groups one shared, mutable FeatureFailure singleton that holds an error code and message.
 */
package com.melsator.data.miner.domain.common

class ServerFailure {
    /* * Common Failure*/
    object CommonErrorHandle: Failure.FeatureFailure() {
        var  errorCode: Int=-1
        lateinit var errorMessage: String
    }
}

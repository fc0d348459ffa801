/*
 * Gives subclasses one way to run a Retrofit call synchronously and wrap the outcome in Either: a
 * successful body goes through the caller's transform, a non-successful response is mapped to a
 * Failure by parsing its error body, and a thrown exception becomes Failure.ServerError.
 */
package com.melsator.data.miner.data.common

import com.melsator.data.miner.domain.common.Either
import com.melsator.data.miner.domain.common.ErrorResponse
import com.melsator.data.miner.domain.common.Failure
import com.melsator.data.miner.domain.common.ServerFailure
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Response

abstract class BaseGateWay {
    fun <T, R> request(call: Call<T>, transform: (T) -> R): Either<Failure, R> {
        return try {
            val response = call.execute()

            when (response.isSuccessful) {
                true -> Either.SuccessResponse(transform(response.body() as T))
                false -> Either.FailureResponse(handleCustomError(response))
            }
        } catch (exception: Throwable) {
            Either.FailureResponse(Failure.ServerError)
        }
    }


    /**
     * Only an error body that parses to an ErrorResponse with status "error" and a non-empty
     * message yields ServerFailure.CommonErrorHandle, carrying that message and the metadata HTTP
     * status code, or -1 when that is absent; anything else falls back to Failure.ServerError.
     */
    private fun <T> handleCustomError(response: Response<T>): Failure {
        var errorResponse: ErrorResponse? = null
        if (response.errorBody() != null) {
            val gson = Gson()
            errorResponse = gson.fromJson(response.errorBody()!!.string(), ErrorResponse::class.java)
        }
        try {
            if (errorResponse != null) {
                if (errorResponse.status == "error" && errorResponse.message.isNotEmpty()) {
                    val errorFailure = ServerFailure.CommonErrorHandle
                    errorFailure.errorMessage = errorResponse.message
                    errorFailure.errorCode = errorResponse.extraInformation?.metadataItem?.httpStatusCode ?: -1
                    return errorFailure
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return Failure.ServerError
    }
}

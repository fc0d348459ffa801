package com.melsator.data.miner.domain.common

/**
 * Error body of a failed server call, parsed by Gson in BaseGateWay: status "error" with a
 * message marks a server-reported error; extraInformation may carry the HTTP status in its
 * metadata.
 */
class ErrorResponse(
    val status: String,
    val message: String,
    val extraInformation: ErrorItem?
)

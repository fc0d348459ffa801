package com.elrobex.braineyecore.shared.models.response

/**
 * A base class for analyze response.
 * This class is used to hold base functionality between all responses.
 */
abstract class BaseResponse{
    /**
     * Implementations may throw when the JSON string cannot be parsed.
     */
    @Throws(Exception::class)
    abstract fun deserialize(jsonString: String): BaseResponse
    /**
     * Output is meant to be readable back through deserialize.
     */
    abstract fun encodeToString(): String
}

/*
 * Gson-mapped error payload: a name plus optional metadata read from the "$metadata" key.
 */
package com.melsator.data.miner.domain.common

import com.google.gson.annotations.SerializedName

class ErrorItem(
    val name: String,
    @SerializedName("\$metadata")
    val metadataItem: MetadataItem?
)

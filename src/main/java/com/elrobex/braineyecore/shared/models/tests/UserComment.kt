/*
 * Holds a technical and a clinical comment and converts them to and from JSON with the default
 * kotlinx Json instance, so encodeToString output can be read back by decodeFromString.
 */
package com.elrobex.braineyecore.shared.models.tests

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
class UserComment(
    val technicalComment: String,
    val clinicalComment: String
) {
    fun encodeToString(): String {
        return Json.encodeToString(serializer(), this)
    }
    companion object {
        fun decodeFromString(toDecode: String): UserComment {
            return Json.decodeFromString(serializer(), toDecode)
        }
    }
}

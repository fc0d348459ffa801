/*
 * Enumerates the reasons an S3 upload attempt can be reported as failed.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class S3UploadFailedReason {
    NO_INTERNET_CONNECTION,
    UNKNOWN_ERROR,
    CANCELLED,
    NO_FILE_EXIST,
    EMPTY_AWS_JSON_FILE
}

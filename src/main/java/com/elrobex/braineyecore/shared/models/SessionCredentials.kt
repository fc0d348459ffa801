/*
 * Groups the user, operator, subject and region identifiers for a session with a mutable S3 path.
 */
package com.elrobex.braineyecore.shared.models

data class SessionCredentials(
        val userName: String,
        val sessionOperator: String,
        val subjectID: String,
        var s3Path: String = "",
        val subjectRegion: String = ""
)

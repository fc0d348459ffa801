/*
 * A Gson model of the createsession reply.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to createsession; the new session's id is what the session goes on with. A key missing
 * from the reply leaves its field null.
 */
class CreateSessionResponse {
    /**
     * Null when the reply lacks session_id, so callers have to check it before going on with the
     * session.
     */
    @SerializedName("session_id")
    @Expose
    var sessionId: String? = null

    /**
     * The status text exactly as the server sent it.
     */
    @SerializedName("status")
    @Expose
    var status: String? = null
}

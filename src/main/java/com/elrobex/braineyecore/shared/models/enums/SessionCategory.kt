package com.elrobex.braineyecore.shared.models.enums

enum class SessionCategory {
    BRAIN_HEALTH,           // Sent to the server as "baseline"
    POST_COLLISION_CHECK,   // Sent to the server as "event"
    USER_CHOICE;

    /**
     * USER_CHOICE has no server value of its own and is sent as "baseline", so it cannot be told
     * apart from BRAIN_HEALTH on the server side.
     */
    fun mapToServerString(): String {
        return when (this) {
            POST_COLLISION_CHECK -> "event"
            else -> "baseline"  // Map both BRAIN_HEALTH and USER_CHOICE to baseline
        }
    }

    /**
     * Same split as mapToServerString except that non-event categories become "normal" instead of
     * "baseline".
     */
    fun mapToAnalysisToolsString(): String {
        return when (this) {
            POST_COLLISION_CHECK -> "event"
            else -> "normal"  // Map both BRAIN_HEALTH and USER_CHOICE to normal
        }
    }

    companion object {
        /**
         * Matching is exact: only the two listed casings are recognised, and anything else,
         * including "baseline", falls back to BRAIN_HEALTH. USER_CHOICE is never returned, so a
         * round trip through the server string loses it.
         */
        fun fromServerString(value: String): SessionCategory {
            return when (value) {
                "NORMAL", "normal" -> BRAIN_HEALTH
                "event", "EVENT" -> POST_COLLISION_CHECK
                else -> BRAIN_HEALTH  // Default to BRAIN_HEALTH for any unknown values
            }
        }
    }
}

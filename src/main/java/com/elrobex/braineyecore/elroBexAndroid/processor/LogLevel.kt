package com.elrobex.braineyecore.elroBexAndroid.processor

/**
 * Passed to the native core by ordinal, so the declaration order, from ERROR (0) to TRACE (3),
 * must not change.
 */
enum class LogLevel {
    /** Highest log level, used to display ERROR messages only. */
    ERROR,

    /** This level is also used to display WARNING messages. */
    WARNING,

    /** This level is also used to display INFO messages. */
    INFO,

    /** Lowest log level. */
    TRACE
}

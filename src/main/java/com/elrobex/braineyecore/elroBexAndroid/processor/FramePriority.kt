package com.elrobex.braineyecore.elroBexAndroid.processor

/** A priority can be assigned to a frame queuing. */
 enum class FramePriority {

    /** Low-priority value. */
    LOW,

    /** High-priority value. */
    HIGH

}

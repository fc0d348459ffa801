package com.elrobex.braineyecore.shared.models.enums

import kotlinx.serialization.Serializable

/**
 * An enum class that we can use to handle tests
 */
@Serializable
enum class TestType {
    /**
     * Serialized by constant name, so renaming a constant breaks stored or exchanged data.
     */
    SMP,
    PLR
}

/*
 * Enumerates the kinds of test result: two SMP variants and PLR.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class TestResultType {
    SMP_CONTINUES,
    SMP_REVERSING,
    PLR
}

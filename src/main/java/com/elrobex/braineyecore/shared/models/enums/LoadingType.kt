/*
 * Kinds of loading state, each printed by toString as a readable label.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class LoadingType {

    REPORT,
    TEST_ANALYZING,
    OTHER;

    override fun toString(): String {
        // The when has no else branch, so a new constant will not compile until it gets a label
        // here.
        return when(this){
            REPORT -> "Report"
            TEST_ANALYZING -> "Test Analyzing"
            OTHER -> "Other"
        }
    }

}

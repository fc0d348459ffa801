/*
 * Pairs a stage number with a test type, and toString renders it as "Stage 2 for " followed by the
 * type's text.
 */
package com.elrobex.braineyecore.shared.models.enums

data class InstructionStage(val stageNumber: Int, val testType: TestType) {
    override fun toString(): String {
        return "Stage $stageNumber for $testType"
    }
}

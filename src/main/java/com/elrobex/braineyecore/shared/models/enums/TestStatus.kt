/*
 * Enumerates test statuses: created, completed, aborted in test or calibration, and analyzed.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class TestStatus {
    CREATED,
    TEST_COMPLETED,
    TEST_ABORTED,
    CALIBRATION_ABORTED,

    //was analyzed ok
    ANALYZED
}

/*
 * Enumerates the local states of a test: calibrating, running or finished.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class TestLocalState{
    IN_CALIBRATION,
    TEST_RUNNING,
    TEST_FINISH
}

/*
 * Mutable holder for a test's landmarks and protocol strings, each null until set.
 */
package com.elrobex.braineyecore.shared.models.tests

data class TestFiles(
    var landmarks: String? = null,
    var protocol: String? = null
)

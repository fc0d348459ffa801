/*
 * Sets static flags on the activity class before recreate(), so the new instance can read them and
 * know what to restore.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

// This marks the activity is recreating
internal fun ElroBexSessionActivity.recreateSessionActivity() {
    ElroBexSessionActivity.shouldClearFragmentsBackStack = true
    // The current session category is saved because the recreated instance is a new object.
    ElroBexSessionActivity.previousSessionCategory = protocol.sessionCategory
    recreate()
}

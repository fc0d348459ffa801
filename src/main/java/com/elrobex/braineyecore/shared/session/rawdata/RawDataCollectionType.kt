/*
 * Distinguishes one-time per-subject training collection from clinical collection.
 */
package com.elrobex.braineyecore.shared.session.rawdata

enum class RawDataCollectionType {
    TRAINING,
    CLINICAL
}

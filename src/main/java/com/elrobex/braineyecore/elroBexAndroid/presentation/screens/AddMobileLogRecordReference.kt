/*
 * Wraps the session activity's addMobileLogRecord as a one-argument function value, so it can be
 * passed where a (LogRecord) -> Any? is expected.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import com.elrobex.braineyecore.shared.models.LogRecord
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference for addMobileLogRecord
internal class AddMobileLogRecordReference(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        ElroBexSessionActivity::class.java,
        "addMobileLogRecord",
        "addMobileLogRecord(Lcom/elrobex/braineyecore/shared/models/LogRecord;)V",
        0,
    ),
    (LogRecord) -> Any? {
    /**
     * The bound receiver is cast back to the activity. The call returns Unit, which still
     * satisfies the Any? result type.
     */
    override fun invoke(p0: LogRecord) {
        (receiver as ElroBexSessionActivity).addMobileLogRecord(p0)
    }
}

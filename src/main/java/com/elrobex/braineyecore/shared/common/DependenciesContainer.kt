/*
 * Process-wide slots for the session log writer and logger, null until assigned.
 */
package com.elrobex.braineyecore.shared.common

import com.elrobex.braineyecore.shared.data.LoggerFileWriter

object DependenciesContainer {
    internal var sessionLoggerFileWriter: LoggerFileWriter? = null
    internal var logger: Logger? = null
}

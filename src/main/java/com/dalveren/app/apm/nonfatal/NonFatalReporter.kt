package com.dalveren.app.apm.nonfatal

import com.dalveren.app.apm.ApmReporter

/** Reports an error that the app survived, under its code. */
object NonFatalReporter {
    @JvmStatic
    fun report(reporter: ApmReporter, error: Throwable, code: String) {
        reporter.reportNonFatal(code, error)
    }
}

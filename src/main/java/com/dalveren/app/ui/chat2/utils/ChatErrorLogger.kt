package com.dalveren.app.ui.chat2.utils

import com.dalveren.app.apm.ApmReporter

/** Reports the chat's errors as non-fatal errors. */
object ChatErrorLogger {
    @JvmStatic
    fun logError(error: Throwable, message: String?) {
        ApmReporter.getInstance().reportError(if (message == null) error else RuntimeException(message, error))
    }
}

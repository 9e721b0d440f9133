package com.dalveren.app.dre

import com.dalveren.app.apm.ApmHelper
import com.dalveren.app.application.shopeetask.TaskErrorReporter

/** The kinds of DRE errors, each reported to APM. */
enum class DreErrorType : TaskErrorReporter.Monitor {
    DEFAULT;

    override fun onError(where: String, error: Throwable) {
        ApmHelper.errorReporter().reportWithCode(name, error, mapOf("where" to where))
    }
}

package com.dalveren.app.dre

import com.dalveren.app.application.shopeetask.TaskErrorReporter

/** Counts the DRE's failures by where they happened. */
object DreMonitor : TaskErrorReporter.Monitor {
    @JvmField
    val errors = HashMap<String, Int>()

    override fun onError(where: String, error: Throwable) {
        errors[where] = (errors[where] ?: 0) + 1
    }
}

package com.dalveren.inappcall.util

import com.dalveren.app.apm.ApmHelper

/** Where the in-app call's caught failures go: the app's error reporter. */
object ErrorReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        ApmHelper.ErrorReporter.report(throwable)
    }
}

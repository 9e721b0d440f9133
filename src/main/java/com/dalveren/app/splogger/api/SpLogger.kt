package com.dalveren.app.splogger.api

/** The app's support log, which keeps the errors that the app lived through. */
interface SpLogger {
    fun logNonFatal(error: Throwable)
}

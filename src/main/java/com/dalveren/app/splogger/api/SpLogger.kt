package com.dalveren.app.splogger.api

import android.util.Log

/** The app's support log, which keeps the errors that the app lived through. */
interface SpLogger {
    fun logNonFatal(error: Throwable)

    /** Keeps a line of information, with the object that it is about, if any. */
    fun logInfo(message: String, extra: Any? = null) {
        Log.i("SpLogger", if (extra == null) message else "$message $extra")
    }
}

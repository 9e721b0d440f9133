package com.dalveren.app.tracking.splogger.helper

import android.util.Log

/** The app's persistent log of performance and launch notes. */
object SpLoggerHelper {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** A note of the React pages' lifecycle, under the logger's own tag. */
    fun log(message: String) {
        Log.i("SpLogger", message)
    }
}

package com.ixtefen.reactpush.util

import android.util.Log

/** React push's log, on Android's log under the tag "ReactPush". */
class Logger {

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(error: Throwable?) {
        Log.e(TAG, error.toString(), error)
    }

    /** Logs a step of a sync and how it ended. */
    fun log(message: String, status: ResultStatus) {
        info("$message: $status")
    }

    private companion object {
        const val TAG = "ReactPush"
    }
}

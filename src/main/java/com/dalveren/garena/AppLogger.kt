package com.dalveren.garena

import android.util.Log

/** The app's log. */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun error(error: Throwable) {
        Log.e(TAG, error.message, error)
    }
}

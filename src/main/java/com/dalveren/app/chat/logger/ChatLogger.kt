package com.dalveren.app.chat.logger

import android.util.Log

/**
 * The chat code's log of errors, each under its numeric code.
 */
object ChatLogger {
    private const val TAG = "ChatLogger"

    @JvmStatic
    fun logError(code: Int, message: String) {
        Log.e(TAG, "$code: $message")
    }
}

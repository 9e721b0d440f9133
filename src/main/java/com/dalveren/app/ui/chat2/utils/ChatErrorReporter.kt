package com.dalveren.app.ui.chat2.utils

import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Reports errors of the chat code to the app's log.
 */
object ChatErrorReporter {
    @JvmStatic
    fun report(t: Throwable) {
        AppLogger.logException(t)
    }
}

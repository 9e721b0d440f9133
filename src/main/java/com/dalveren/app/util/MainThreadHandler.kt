package com.dalveren.app.util

import android.os.Handler
import android.os.Looper

/** The one handler of the main thread. */
object MainThreadHandler {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun get(): Handler = handler
}

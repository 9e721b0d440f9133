package com.ixtefen.reactpush.util

import android.os.Handler
import android.os.Looper

/** Runs React push's callbacks on the main thread. */
object MainThreadRunner {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }
}

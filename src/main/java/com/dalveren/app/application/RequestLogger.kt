package com.dalveren.app.application

import android.util.Log

/** The log of the app's HTTP requests: one line a request, as its interceptor formats it. */
object RequestLogger {
    @JvmStatic
    fun log(line: String) {
        Log.i("RequestLogger", line)
    }
}

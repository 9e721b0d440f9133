package com.dalveren.app.util

import android.util.Log

/** The app's error log. */
object Logger2 {
    @JvmStatic
    fun e(message: String) {
        Log.e("App", message)
    }
}

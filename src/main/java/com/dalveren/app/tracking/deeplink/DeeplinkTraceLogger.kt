package com.dalveren.app.tracking.deeplink

import android.util.Log

/** The log of each step a deeplink takes through the app. */
object DeeplinkTraceLogger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d("Deeplink", "$tag: $message")
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i("Deeplink", "$tag: $message")
    }

    @JvmStatic
    fun warn(tag: String, message: String, error: Throwable?) {
        Log.w("Deeplink", "$tag: $message", error)
    }
}

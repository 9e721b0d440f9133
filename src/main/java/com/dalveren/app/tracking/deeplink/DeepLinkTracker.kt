package com.dalveren.app.tracking.deeplink

import android.util.Log

/** The log of what the deep-link tracking sees. */
object DeepLinkTracker {
    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }
}

package com.dalveren.app.tracking.deeplink

import android.util.Log

/** The log of what the deep-link tracking sees. */
object DeepLinkTracker {
    /** The latest lines that log wrote, oldest first. */
    @JvmField
    val lines = java.util.concurrent.ConcurrentLinkedDeque<String>()

    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** Logs a step of a deep link's handling, and keeps the latest hundred. */
    @JvmStatic
    fun log(tag: String, message: String) {
        lines.add("$tag: $message")
        if (lines.size > 100) {
            lines.pollFirst()
        }
        i(tag, message)
    }
}

package com.dalveren.app.ui.home.native_home.snapshot

import android.util.Log

/** The home snapshot's log. */
object SnapshotLogger {
    @JvmStatic
    fun log(message: String) {
        Log.i("HomeSnapshot", message)
    }

    @JvmStatic
    fun logWithTag(tag: String, message: String) {
        Log.i("HomeSnapshot", "$tag: $message")
    }
}

package com.dalveren.app.react.pagetrack

import android.os.SystemClock
import android.util.Log

/** Times named React page phases: trackStart opens one, trackEnd closes it and logs its duration. */
object ReactPageTracker {
    private val starts = HashMap<String, Long>()

    @JvmStatic
    fun trackStart(page: String?, phase: String, bundle: String, module: String) {
        starts["$phase|$bundle|$module"] = SystemClock.uptimeMillis()
    }

    @JvmStatic
    fun trackEnd(phase: String, bundle: String, module: String) {
        val start = starts.remove("$phase|$bundle|$module") ?: return
        Log.d("ReactPageTracker", "$phase took ${SystemClock.uptimeMillis() - start}ms")
    }
}

package com.dalveren.app.rn.perf

import android.util.Log

/** Follows React pages' performance events: each is written to the log. */
object RnPerfTracker {
    @JvmStatic
    fun trackEvent(name: String, error: Throwable?, data: Map<String, String>) {
        Log.i("RnPerfTracker", "$name $data", error)
    }

    fun onPageDestroyed(moduleName: String?) {
        Log.i("RnPerfTracker", "onPageDestroyed $moduleName")
    }
}

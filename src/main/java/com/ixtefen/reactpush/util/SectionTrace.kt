package com.ixtefen.reactpush.util

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/** Times named sections of React push's work and logs how long each took, under the tag "ReactPushTrace". */
class SectionTrace(private val category: String) {

    private val starts = ConcurrentHashMap<String, Long>()

    fun start(name: String, detail: String) {
        starts[name] = SystemClock.elapsedRealtime()
        Log.d(TAG, "$category $name started $detail")
    }

    fun end(name: String, detail: String?) {
        val start = starts.remove(name) ?: return
        Log.d(TAG, "$category $name took ${SystemClock.elapsedRealtime() - start} ms $detail")
    }

    private companion object {
        const val TAG = "ReactPushTrace"
    }
}

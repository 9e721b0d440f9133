package com.dalveren.leego.dre.track

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/** Times the DRE steps of the app's launch by name: when each began and how long it took. */
object DRELaunchTrack {
    private val begins = ConcurrentHashMap<String, Long>()

    @JvmField
    val durations = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun addTrackBegin(name: String) {
        begins[name] = SystemClock.uptimeMillis()
    }

    @JvmStatic
    fun addTrackEnd(name: String) {
        begins.remove(name)?.let { durations[name] = SystemClock.uptimeMillis() - it }
    }
}

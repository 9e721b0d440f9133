package com.dalveren.app.ui.proxy

import android.os.SystemClock

/** Records the steps of a launch into home, with their uptime. */
object ProxyLaunchTracker {
    @JvmField
    val events = ArrayList<String>()

    private fun record(event: String) {
        events.add("${SystemClock.uptimeMillis()} $event")
    }

    @JvmStatic
    fun onHomeEvent(event: String, immediate: Boolean) {
        record("home_$event immediate=$immediate")
    }

    @JvmStatic
    fun onBackPressed() {
        record("back")
    }

    @JvmStatic
    fun onTryPrerender(where: String) {
        record("prerender $where")
    }
}

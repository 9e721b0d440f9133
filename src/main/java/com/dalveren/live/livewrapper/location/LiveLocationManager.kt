package com.dalveren.live.livewrapper.location

import android.util.Log

/** The user's location as the live pages send it: refreshed when a live page comes back to the front. */
class LiveLocationManager {
    companion object {
        /** When the location was last refreshed (ms), 0 before the first time. */
        @JvmStatic
        var lastRefreshTime: Long = 0L

        fun refresh() {
            lastRefreshTime = System.currentTimeMillis()
            Log.i("LiveLocation", "refresh")
        }
    }
}

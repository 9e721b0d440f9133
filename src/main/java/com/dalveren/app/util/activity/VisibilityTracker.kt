package com.dalveren.app.util.activity

import android.os.SystemClock

/** When a screen last came to the front, and how many times it has. */
class VisibilityTracker {
    var resumeCount = 0
    var lastVisibleAt = 0L

    fun onResume() {
        resumeCount++
        lastVisibleAt = SystemClock.elapsedRealtime()
    }
}

package com.dalveren.app.react.monitor

import android.app.Activity
import android.util.Log

/** Watches the React screens: logs each one that is destroyed. */
object ReactMonitor {
    fun onActivityDestroyed(activity: Activity) {
        Log.d("ReactMonitor", "destroyed ${activity.javaClass.simpleName}")
    }
}

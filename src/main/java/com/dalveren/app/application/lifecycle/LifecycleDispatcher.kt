package com.dalveren.app.application.lifecycle

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Follows the app's screens through their lifecycle, as each screen reports it: the app is in
 * the foreground while a screen is started, and the resumed screen is the one in front.
 */
class LifecycleDispatcher {
    var startedCount = 0
        private set
    private var resumed: WeakReference<Activity>? = null

    fun isForeground(): Boolean = startedCount > 0

    fun getResumedActivity(): Activity? = resumed?.get()

    fun onActivityCreated(activity: Activity) {
    }

    fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    fun onActivityPaused(activity: Activity) {
        if (resumed?.get() === activity) {
            resumed = null
        }
    }

    fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) {
            startedCount--
        }
    }

    fun onActivityDestroyed(activity: Activity) {
    }
}

/*
 * Counts started activities to tell when the whole app moves between foreground and background,
 * and passes each change to the feature provider's onResume or onPause. isAppInBackground is true
 * until the first activity starts.
 */
package com.dalveren.mpidspeechtotext

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.mpidspeechtotext.feature.VoiceFeatureProviderRegistry

/**
 * Track an app state
 */
class STTLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    var isAppInBackground: Boolean = true
        private set

    private var mStartedCount = 0

    private fun appCameIntoForeground() {
        isAppInBackground = false
        VoiceFeatureProviderRegistry.get().onResume()
    }

    private fun appWentIntoBackground() {
        isAppInBackground = true
        VoiceFeatureProviderRegistry.get().onPause()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Only a count rising from 0 to 1 counts as coming to the foreground; for example, A
        // starts (1, foreground), B starts (2), A stops (1), B stops (0, background).
        if (mStartedCount++ == 0) {
            appCameIntoForeground()
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (--mStartedCount == 0) {
            appWentIntoBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        /* ignore */
    }
}

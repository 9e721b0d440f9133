package com.dalveren.app.stability

import android.app.Activity
import android.os.Bundle

/** Watches screens for the causes of crashes; a saved state is prepared before it is restored. */
object StabilityMonitor {
    /** The window of each screen shown, by its page, whose stability is followed. */
    @JvmField
    val monitoredWindows = java.util.WeakHashMap<android.view.Window, String?>()

    @JvmStatic
    fun monitor(pageName: String?, window: android.view.Window) {
        monitoredWindows[window] = pageName
    }

    @JvmStatic
    fun track(activity: Activity, savedInstanceState: Bundle?) {
        savedInstanceState?.let { StateRestoreHelper.beforeRestore(activity, it) }
    }
}

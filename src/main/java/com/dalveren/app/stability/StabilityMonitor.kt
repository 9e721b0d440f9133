package com.dalveren.app.stability

import android.app.Activity
import android.os.Bundle

/** Watches screens for the causes of crashes; a saved state is prepared before it is restored. */
object StabilityMonitor {
    @JvmStatic
    fun track(activity: Activity, savedInstanceState: Bundle?) {
        savedInstanceState?.let { StateRestoreHelper.beforeRestore(activity, it) }
    }
}

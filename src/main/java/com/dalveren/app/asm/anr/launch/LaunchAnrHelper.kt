package com.dalveren.app.asm.anr.launch

import android.os.Process
import android.os.SystemClock

/** Where the app stands in its launch, for the ANR optimizations. */
object LaunchAnrHelper {
    /** How long after process start the launch window lasts, in ms. */
    const val LAUNCH_WINDOW_MS = 10_000L

    @JvmField
    var optimizeEnabled = false

    /** When the application's onCreate ended, in uptime ms; 0 until then. */
    @JvmField
    var processCreatedAt = 0L

    @JvmStatic
    fun timeSinceProcessStart(): Long = SystemClock.uptimeMillis() - Process.getStartUptimeMillis()

    @JvmStatic
    fun processCreateDuration(): Long =
        if (processCreatedAt == 0L) 0L else processCreatedAt - Process.getStartUptimeMillis()

    @JvmStatic
    fun isInLaunchWindow(): Boolean = timeSinceProcessStart() < LAUNCH_WINDOW_MS
}

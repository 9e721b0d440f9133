package com.dalveren.app.safemode

import android.content.Context

/**
 * Decides whether the app starts in safe mode: after the app crashed at launch as often as the
 * limit allows, counted in shared preferences by the crash handler.
 */
object SafeModeChecker {
    const val CRASH_LIMIT = 3

    @JvmStatic
    fun shouldEnterSafeMode(context: Context): Boolean =
        context.getSharedPreferences("safe_mode", Context.MODE_PRIVATE).getInt("launch_crash_count", 0) >= CRASH_LIMIT
}

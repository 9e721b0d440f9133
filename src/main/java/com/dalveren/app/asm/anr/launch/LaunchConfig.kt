package com.dalveren.app.asm.anr.launch

import android.content.Context
import android.content.SharedPreferences
import com.appsflyer.internal.interfaces.IAFz3z

/**
 * Launch settings of the entry screen, kept in the app's "launch_config" preferences. They become
 * readable once the application's base context is attached; until then every setting reads as off.
 */
class LaunchConfig private constructor() {

    @Volatile
    private var prefs: SharedPreferences? = null

    fun onAttachBaseContext(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /** Fixes the start delay for this launch, now that the application has been created. */
    fun onApplicationCreate() {
        startDelay.value
    }

    fun isFdCheckEnabled(): Boolean = prefs?.getBoolean(KEY_FD_CHECK, false) ?: false

    companion object {
        const val PREFS_NAME = "launch_config"
        const val KEY_START_DELAY = "start_delay_ms"
        const val KEY_FD_CHECK = "fd_check_enabled"

        @JvmField
        val instance = LaunchConfig()

        @JvmField
        var perfEntry: IAFz3z? = null

        /** How long the entry screen waits before the next activity; null or 0 starts it at once. */
        @JvmField
        val startDelay: Lazy<Long?> = lazy { instance.prefs?.getLong(KEY_START_DELAY, 0L) }
    }
}

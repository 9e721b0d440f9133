package com.dalveren.app.application.shopeetask

/**
 * Switches of the start-up tasks that React reads.
 */
class StartupTaskConfig {

    val enableRemoveHermesDebugExecute = false
    val enableCreateContextInAsyncThread = false

    companion object {
        /** Whether React pages are preloaded at start; off unless switched on. */
        @JvmField
        var preloadEnabled = false

        @JvmStatic
        fun isPreloadEnabled(): Boolean = preloadEnabled
    }
}

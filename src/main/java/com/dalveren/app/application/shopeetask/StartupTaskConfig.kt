package com.dalveren.app.application.shopeetask

/**
 * Switches of the start-up tasks that React reads.
 */
class StartupTaskConfig {

    val enableRemoveHermesDebugExecute = false
    val enableCreateContextInAsyncThread = false

    companion object {
        /** Whether React is set up at start, for the React pages to come; on unless switched off. */
        @JvmField
        var preloadEnabled = true

        @JvmStatic
        fun isPreloadEnabled(): Boolean = preloadEnabled
    }
}

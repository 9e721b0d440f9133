package com.dalveren.app.application.shopeetask

/**
 * Flags of the start-up tasks.
 */
object ShopeeTaskHelper {

    /** Whether the app was started by a deeplink. */
    @JvmField
    var IS_DEEPLINK: Boolean = false

    /** Prepares the chat room while home starts. */
    @JvmField
    var chatPrewarmEnabled = false

    val startupConfig = StartupTaskConfig()

    /** Whether the React bundles' store and sync use the second update rate (a remote switch, off here). */
    @JvmField
    val enableRnUpdateRateV2: Lazy<Boolean> = lazyOf(false)

    /** Whether the React bundle loaders skip their bundle update step (a remote switch, off here). */
    @JvmField
    val optimizeTaskSchedule: Lazy<Boolean> = lazyOf(false)
}

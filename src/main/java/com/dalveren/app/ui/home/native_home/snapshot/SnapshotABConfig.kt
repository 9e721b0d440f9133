package com.dalveren.app.ui.home.native_home.snapshot

import java.util.concurrent.atomic.AtomicBoolean

/** The home snapshot's experiment switches. */
object SnapshotABConfig {
    class Config {
        @JvmField
        var fixCacheClearWhenTabShow = false

        @JvmField
        var skipFirstCacheClear = false

        @JvmField
        var impressionFixAppLaunch = false

        @JvmField
        var fixCacheImpressionKey = false
    }

    private val config = Config()

    /** Set until the first impression cache clear of the process was skipped. */
    @JvmField
    val firstCacheClearPending = AtomicBoolean(true)

    @JvmStatic
    fun getConfig(): Config = config
}

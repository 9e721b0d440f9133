package com.dalveren.app.peformance

/** Switches of the draw optimizations. */
object DrawOptConfig {
    /** Watches home's draws and slow main-thread messages while the app launches. */
    @JvmField
    var drawMonitorEnabled = false
}

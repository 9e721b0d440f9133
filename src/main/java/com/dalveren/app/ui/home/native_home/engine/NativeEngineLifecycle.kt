package com.dalveren.app.ui.home.native_home.engine

/**
 * The native home engine across home's stops: once stopped, the next start reloads it, once.
 */
object NativeEngineLifecycle {
    @JvmField
    var enabled = false

    @JvmField
    var stopped = false

    @JvmField
    var restartHandled = false

    @JvmField
    var reloads = 0

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun reload() {
        reloads++
    }
}

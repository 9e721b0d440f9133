package com.dalveren.leego.js.core.util

/** Whether the app runs as a debug build. */
object DebugUtil {
    @JvmField
    var debuggable = false

    @JvmStatic
    fun isDebuggable(): Boolean = debuggable
}

package com.dalveren.app.react.context

/** Switch of running React pages in more than one React context. */
object MultiContextManager {
    @JvmField
    var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}

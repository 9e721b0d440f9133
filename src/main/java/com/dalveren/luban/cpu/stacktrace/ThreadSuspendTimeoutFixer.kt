package com.dalveren.luban.cpu.stacktrace

import java.util.concurrent.atomic.AtomicBoolean

/** Whether the native fix of thread-suspend timeouts has been applied, once, and how it went. */
internal object ThreadSuspendTimeoutFixer {
    @JvmField
    val fixed = AtomicBoolean(false)

    @Volatile
    @JvmField
    var result = false
}

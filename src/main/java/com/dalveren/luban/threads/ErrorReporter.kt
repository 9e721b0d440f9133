package com.dalveren.luban.threads

import com.dalveren.luban.LuBanSDK

/** Where the SDK's own background failures go: its non-fatal reports. */
object ErrorReporter {
    @JvmStatic
    fun report(e: Throwable) {
        LuBanSDK.nonFatal().reportException(e)
    }
}

package com.dalveren.app.asm.anr.threadpool

import android.os.Handler
import android.os.HandlerThread

/** A background thread that takes work off the main thread while it risks an ANR. */
object AnrThreadPool {
    @JvmField
    var enabled = false

    @JvmStatic
    val handlerThread: HandlerThread by lazy { HandlerThread("AnrThreadPool").apply { start() } }

    @JvmStatic
    val handler: Handler by lazy { Handler(handlerThread.looper) }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun isReady(): Boolean = enabled && handlerThread.isAlive
}

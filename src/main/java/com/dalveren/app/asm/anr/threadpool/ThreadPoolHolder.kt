package com.dalveren.app.asm.anr.threadpool

import android.os.Handler
import android.os.HandlerThread

/**
 * The launch thread that LaunchActivity hands its deferred start-up work to. It is off unless
 * enabled; then the thread starts on first use.
 */
object ThreadPoolHolder {

    @Volatile
    var enabled = false

    @JvmStatic
    val handlerThread: HandlerThread by lazy { HandlerThread("launch-task").apply { start() } }

    @JvmStatic
    val handler: Handler by lazy { Handler(handlerThread.looper) }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun isAvailable(): Boolean = handlerThread.isAlive
}

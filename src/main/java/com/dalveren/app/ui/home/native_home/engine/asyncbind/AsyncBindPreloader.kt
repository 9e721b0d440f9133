package com.dalveren.app.ui.home.native_home.engine.asyncbind

import android.os.HandlerThread

/** The thread that the native home's cells bind their data on, started with the first home. */
object AsyncBindPreloader {
    @JvmField
    var initialized = false

    @JvmField
    var thread: HandlerThread? = null

    @JvmStatic
    fun init() {
        thread = HandlerThread("AsyncBind").apply { start() }
        initialized = true
    }
}

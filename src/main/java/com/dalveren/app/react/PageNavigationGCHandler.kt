package com.dalveren.app.react

import android.os.Handler
import android.os.Looper

/** The page navigation GC: collects the JavaScript engines' garbage as pages are left. */
object PageNavigationGCHandler {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** One entry of its remote GC config list (GCConfigListType); its settings are declared as their readers come in. */
    class GCConfig

    /** Queues a GC action (a forced Hermes, DRE or Java collection) to run after the main thread's current work. */
    fun schedule(action: () -> Unit) {
        mainHandler.post { action() }
    }
}

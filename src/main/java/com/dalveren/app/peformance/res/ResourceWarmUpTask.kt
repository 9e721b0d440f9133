package com.dalveren.app.peformance.res

import android.content.Context

/** Reads the context's common resources once, so that later reads hit the cache. */
class ResourceWarmUpTask(private val context: Context) : Runnable {
    override fun run() {
        context.resources.displayMetrics
        context.resources.configuration
    }
}

package com.dalveren.app.peformance.res

import android.content.Context
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Warms an activity's resources up on a background thread while it is created, and lets them go
 * after releaseDelayMs.
 */
object ResourcePreloader {
    @JvmField
    var isEnabled = false

    @JvmField
    var isDisabled = false

    @JvmField
    var releaseDelayMs = 0

    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()

    @JvmField
    val contextRefs = ArrayList<WeakReference<Context>>()

    @JvmStatic
    fun submit(executor: Executor, task: Runnable) {
        executor.execute(task)
    }
}

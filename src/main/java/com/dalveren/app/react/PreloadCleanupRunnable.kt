package com.dalveren.app.react

import kotlin.jvm.internal.Ref
import java.util.concurrent.ScheduledFuture

/**
 * Runnable for executing preload task in global thread pool.
 * It removes its own future from the list when the task is executed.
 */
class PreloadCleanupRunnable(val future: Ref.ObjectRef<ScheduledFuture<*>>, val action: () -> Unit) : Runnable {
    override fun run() {
        // Removes its own future before running, so a started task's future does not stay in
        // scheduledFutures.
        ReactPreloadManager.scheduledFutures.remove(future.element)
        action()
    }
}

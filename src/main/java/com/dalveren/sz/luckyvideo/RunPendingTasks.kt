/*
 * Runs each queued task while holding the queue lock, so one failing task does not stop the rest,
 * then empties the queue under the same lock.
 */
package com.dalveren.sz.luckyvideo

import com.dalveren.sz.luckyvideo.common.utils.PendingTaskQueue

/**
 * 执行pending的tasks
 */
internal object RunPendingTasks : () -> Unit {
    override fun invoke() {
        synchronized(PendingTaskQueue.lock) {
            PendingTaskQueue.tasks.forEach { runCatching { it.run() } }
            PendingTaskQueue.tasks.clear()
        }
    }
}

/*
 * Settles a finished download task under the client mutex. It first lowers the started counters,
 * then either schedules a retry or ends the task, and always bumps the version and drains the
 * queue.
 */
package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadTask
import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.RetryWaitException
import kotlinx.coroutines.sync.withLock

/** Po doběhnutí tasku: buď naplánovat opakování, nebo task ukončit a uklidit. */
class DownloadCompletion(
    private val client: DefaultDownloadClient,
    private val task: DownloadTask,
    private val retry: RetryWaitException?,
    private val startedAt: Long,
) {
    suspend fun run() {
        val android = client
        android.mutex.withLock {
            // Only tasks marked started lower the counters, so a task that never started leaves
            // them untouched.
            if (task.started) {
                android.startedCount--
                if (task.background) android.startedBackgroundCount--
            }
            val request = task.request
            // A retry needs a retry signal, at least one waiter and an open client. Missing any of
            // these ends the task instead.
            if (retry != null && task.waiters.isNotEmpty() && !android.closed.value) {
                android.scheduleRetry(task, retry.key)
            } else {
                if (retry != null) {
                    task.deferred.cancel()
                    android.onTaskCancelled(task)
                    val durationMs = android.dependencies.clock.now() - startedAt
                    android.report(
                        android.createEvent(
                            task.request,
                            task.url,
                            "DOWNLOAD_END",
                            "CANCELLED",
                            durationMs = durationMs,
                        )
                    )
                }
                // This is an identity check, because the name may already map to a different task,
                // which must stay.
                if (android.tasksByName[request.destination] === task) {
                    android.tasksByName.remove(request.destination)
                }
                // Completing cancelSignal marks the end on both the cancelled path and the plain
                // finish path.
                task.cancelSignal.complete(Unit)
            }
            android.bumpVersion()
            android.drainQueue()
        }
    }
}

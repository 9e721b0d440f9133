/*
 * Detaches one waiter from a download task under the client mutex. When that was the last waiter
 * of an unfinished task, it tears the task down.
 */
package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadTask
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref

/** Odebrat waitera a případně zrušit celý task, pokud už nemá žádné waitery. */
class FetchCleanup(
    private val client: DefaultDownloadClient,
    private val task: DownloadTask,
    private val id: Ref.LongRef,
    private val request: RawDownloadRequest,
) {
    suspend fun run() {
        val android = client
        android.mutex.withLock {
            task.waiters.remove(id.element)
            if (task.waiters.isEmpty() && !task.deferred.isCompleted) {
                task.job?.cancel()
                // When a job exists, only cancel is issued here. Map removal, deferred
                // cancellation and key release run only for a task without a job.
                if (task.job == null) {
                    android.tasksByName.remove(request.destination)
                    task.deferred.cancel()
                    task.networkKey?.let { android.releaseNetworkKey(task, null) }
                    android.bumpVersion()
                }
            }
            // drainQueue runs on every path while the lock is still held.
            android.drainQueue()
        }
    }
}

/*
 * After timeoutMillis, this job finishes a parked request under the client's mutex, but only if
 * the request's retry state still belongs to this job. It then removes the request from
 * tasksByName, completes it with the retry state's value, bumps the version and drains the queue.
 */
package com.dalveren.app.infra.filedelivery.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

class ParkTimeoutJob(
    private val timeoutMillis: Long,
    private val owner: DefaultDownloadClient,
    private val pendingRequest: DefaultDownloadClient.DownloadTask,
) {
    suspend fun CoroutineScope.run() {
        delay(timeoutMillis)
        val mutex = owner.mutex
        mutex.withLock {
            val timeoutTask = pendingRequest.retryState
            val task = pendingRequest.request
            // act only if the retry state still belongs to this timeout's job
            if (timeoutTask != null && timeoutTask.job === this@run.coroutineContext[Job]) {
                val tasksFile = owner.tasksByName
                val destination = task.destination
                // Removes the entry only if it still maps to this request, so a newer request for
                // the same destination is kept.
                if (tasksFile[destination] === pendingRequest) {
                    tasksFile.remove(destination)
                }
                DefaultDownloadClient.completeTask(owner, pendingRequest, timeoutTask.value)
                owner.bumpVersion()
                owner.drainQueue()
            }
        }
    }
}

/*
 * Runs one queued download and records its lifecycle, and tears down shared network fetches.
 * downloadStart fixes the start time once and marks the destination as open, so a later run can
 * spot an interrupted one. It then emits a start event, runs the transfer and settles the task's
 * deferred by outcome, always finishing with completionSteps. networkFileCheck and
 * networkFileCleanup hold the same mutex while they inspect or release a NetworkFetch registered
 * in networkTasks.
 */
package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadTask
import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.NetworkFetch
import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.NetworkKey
import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.OpenTask
import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.RetryWaitException
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadDependencies
import com.dalveren.app.infra.filedelivery.download.api.WritableFile
import com.dalveren.app.infra.filedelivery.download.api.DownloadResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private suspend fun DefaultDownloadClient.downloadStart(
    task: DownloadTask,
    deps: RawDownloadDependencies,
) {
    // startTimeMs is set only on the first call, so a repeated call for the same task keeps the
    // original start and its durations cover every attempt.
    val startTime =
        task.startTimeMs ?: run {
            val startedAtMs = deps.clock.now()
            task.startTimeMs = startedAtMs
            // A record left behind by a task that never finished means the previous download was interrupted.
            val existing =
                try {
                    val key = "filedelivery/download/open/" + pathKey(task.request.destPath) + ".json"
                    // A missing record, or one that fails to decode, yields null and so counts as
                    // no earlier task.
                    val previousTaskId = deps.metadataStore.get(key)?.let {
                        runCatching { json.decodeFromString(OpenTask.serializer(), it).taskId }.getOrNull()
                    }
                    // The marker is overwritten with this task's hash before the comparison, so
                    // the next run sees this task as the open one.
                    deps.metadataStore.put(key, json.encodeToString(OpenTask.serializer(), OpenTask(task.hash)))
                    // A record left by this same task is not reported as an interruption.
                    previousTaskId?.takeIf { it != task.hash }
                } catch (e: Exception) {
                    // Any metadata store failure only skips interruption detection, and the
                    // download still proceeds.
                    null
                }

            val attributes = mutableMapOf<String, String?>().apply {
                // For example, queued at 1000 and started at 1250 gives "250".
                put("queueWaitMs", (startedAtMs - task.queuedAtMs).toString())
                if (existing != null) put("previousTaskId", existing)
            }
            emitEvent(
                attributesFor(task.request, task.hash, "DOWNLOAD_START", if (existing != null) "INTERRUPTED" else "START", attributes = attributes),
            )
            startedAtMs
        }

    // Stays null unless the transfer asks to wait for a retry, and is handed to completionSteps
    // either way.
    var retryError: RetryWaitException? = null
    try {
        val result = runOnIoDispatcher(task.request, task.hash, task.counters) {
            reportProgress(task, it)
        }
        resetTask(task)
        task.deferred.complete(result)
        val endTime = deps.clock.now()
        emitEvent(
            attributesFor(
                task.request,
                task.hash,
                "DOWNLOAD_END",
                "SUCCESS",
                durationMs = endTime - startTime,
                bytes = result.length,
                attributes = mapOf("isReused" to result.reused.toString()),
            ),
        )
    } catch (ex: CancellationException) {
        // The cancellation is passed to the deferred's awaiters and is not rethrown from here.
        task.deferred.cancel(ex)
        resetTask(task)
        val endTime = deps.clock.now()
        emitEvent(
            attributesFor(
                task.request,
                task.hash,
                "DOWNLOAD_END",
                "CANCELLED",
                durationMs = endTime - startTime,
            ),
        )
    } catch (ex: RetryWaitException) {
        // A retry wait leaves the deferred open and emits no end event.
        retryError = ex
    } catch (ex: Exception) {
        resetTask(task)
        task.deferred.completeExceptionally(ex)
        val endTime = deps.clock.now()
        emitEvent(
            attributesFor(
                task.request,
                task.hash,
                "DOWNLOAD_END",
                "FAILED",
                durationMs = endTime - startTime,
                attributes = errorAttributes(ex),
            ),
        )
    } finally {
        // NonCancellable lets completionSteps finish even when this coroutine was cancelled.
        withContext(NonCancellable) {
            completionSteps(task, startTime, retryError)
        }
    }
}

private suspend fun DefaultDownloadClient.transferToClose(writable: WritableFile) {
    writable.close()
}

private suspend fun DefaultDownloadClient.writerClose(it: DownloadResponse) {
    it.writer.close()
}

private suspend fun DefaultDownloadClient.networkFileCheck(mutex: Mutex, current: DefaultDownloadClient, key: NetworkKey, task: NetworkFetch, result: Ref.LongRef) = mutex.withLock {
    // This is false unless the map still holds this exact fetch, its done signal has completed and
    // no earlier call cancelled it.
    if (current.networkTasks[key] !== task || !task.done.isCompleted || task.cancelled) {
        false
    } else if (task.waiters.size == 1 && task.waiters.containsKey(result.element)) {
        task.cancelled = true
        true
    } else {
        false
    }
}

/**
 * Only the last waiter to leave goes past the first check. A still-running job loses its timeout,
 * but the map entry and file are released only once done has completed and the map still points to
 * this fetch.
 */
private suspend fun DefaultDownloadClient.networkFileCleanup(mutex: Mutex, task: NetworkFetch, result: Ref.LongRef, current: DefaultDownloadClient, key: NetworkKey) {
    mutex.withLock {
        task.waiters.remove(result.element)
        if (!task.waiters.isEmpty()) return@withLock
        if (!task.job.isCompleted) {
            task.timeoutHandle?.cancel()
        }
        if (!task.done.isCompleted) return@withLock
        if (current.networkTasks[key] !== task) return@withLock
        current.networkTasks.remove(key)
        try {
            if (current.deps.storage.exists(task.path)) {
                current.deps.storage.delete(task.path)
            }
        } catch (e: Exception) {
        }
        // Completes after the file delete is tried, whether or not that delete failed.
        task.finished.complete(Unit)
    }
}

/*
 * Delivers a (baseTime, value) pair to every waiter of a task. The callbacks are copied under the
 * mutex and invoked outside it, so a slow callback never holds the lock.
 */
package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.DefaultDownloadClient.DownloadTask
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock

class DownloadOutputCollector(
    private val task: DownloadTask,
    private val client: DefaultDownloadClient,
) {
    suspend operator fun invoke(baseTime: Long, value: Long?) {
        val blocks = client.mutex.withLock {
            task.waiters.values.map { it.block }
        }
        blocks.forEach { block ->
            try {
                block(baseTime, value)
            } catch (e: CancellationException) {
                // Rethrows only if this coroutine itself is cancelled. A callback's own
                // cancellation is swallowed.
                currentCoroutineContext().ensureActive()
            } catch (e: Exception) {
                // chyba jednoho waitera neruší doručení ostatním
            }
        }
    }
}

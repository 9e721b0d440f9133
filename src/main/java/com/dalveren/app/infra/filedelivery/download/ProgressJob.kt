/*
 * Delivers progress samples from progressChannel to the listener at most once per configured
 * interval. Only the newest queued sample is passed on, so intermediate values are skipped.
 * Listener calls are skipped while pausedState is true, and listener exceptions are swallowed.
 */
package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.yield

class ProgressJob(
    private val pausedState: StateFlow<Boolean>,
    private val handle: DownloadListener<Any?>,
    private val client: DefaultDownloadClient,
    private val progressChannel: Channel<DefaultDownloadClient.CallbackProgress>,
) {
    suspend fun run() {
        yield()
        if (!pausedState.value) {
            try {
                handle.onStart(true)
            } catch (error: Exception) {
                // listener failures are ignored
            }
        }
        // Converts the interval to nanoseconds to match System.nanoTime, for example 100 ms
        // becomes 100_000_000 ns.
        val progressIntervalNanos = client.config.progressIntervalMillis * 1_000_000L
        var nextTickNanos = 0L
        // The loop ends only when the channel is closed and empty.
        for (firstSample in progressChannel) {
            var delta = firstSample
            val remainingNanos = nextTickNanos - System.nanoTime()
            if (remainingNanos > 0) {
                // Rounds up to whole milliseconds so the wait never ends before the tick:
                // 1_500_000 ns remaining gives (1_500_000 + 999_999) / 1_000_000 = 2 ms.
                delay((remainingNanos + 999_999L) / 1_000_000L)
            }
            // keep only the most recent queued sample
            var latest = progressChannel.tryReceive().getOrNull()
            while (latest != null) {
                delta = latest
                latest = progressChannel.tryReceive().getOrNull()
            }
            yield()
            if (!pausedState.value) {
                try {
                    handle.onProgress(delta.completed, delta.total)
                } catch (error: Exception) {
                    // listener failures are ignored
                }
            }
            // The next tick is measured from after the listener call, so a slow onProgress also
            // spaces out later updates.
            nextTickNanos = System.nanoTime() + progressIntervalNanos
        }
    }
}

/*
 * Runs one download operation and hands its outcome to a listener notifier. The operation gets a
 * callback that turns each (completed, total) report into a CallbackProgress sample on
 * progressChannel. However the operation ends, the code first calls
 * DefaultDownloadClient.runWithMutex with the progress job and channel, then
 * client.runOnIoDispatcher with a notifier chosen by the outcome: SuccessNotifier with the result,
 * CompletionNotifier on cancellation, or FailureNotifier with the exception and task.
 */
package com.dalveren.app.infra.filedelivery.download

import com.dalveren.app.infra.filedelivery.download.api.DownloadListener
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow

class OperationJob(
    private val operation: suspend (suspend (Long, Long?) -> Unit) -> Any?,
    private val progressChannel: Channel<DefaultDownloadClient.CallbackProgress>,
    private val progressJob: Job,
    private val handle: DownloadListener<Any?>,
    private val client: DefaultDownloadClient,
    private val pausedFlow: StateFlow<Boolean>,
    private val stoppedFlow: StateFlow<Boolean>,
    private val task: RawDownloadRequest,
) {
    suspend fun CoroutineScope.run() {
        try {
            val reporter = ProgressReporter(progressChannel)
            val callback: suspend (Long, Long?) -> Unit = { completed, total -> reporter.report(completed, total) }
            val result = operation(callback)
            // If the job was cancelled while the operation was finishing, this throws
            // CancellationException, so the result goes to the cancellation branch instead of
            // being reported as a success.
            currentCoroutineContext().ensureActive()

            DefaultDownloadClient.runWithMutex(progressJob, progressChannel, finalSuccess = true)
            client.runOnIoDispatcher(
                pausedFlow,
                handle,
                stoppedFlow,
                SuccessNotifier(handle, result),
            )
        } catch (e: CancellationException) {
            DefaultDownloadClient.runWithMutex(progressJob, progressChannel, finalSuccess = false)
            client.runOnIoDispatcher(
                pausedFlow,
                handle,
                stoppedFlow,
                CompletionNotifier(handle),
            )
        } catch (ex: Exception) {
            DefaultDownloadClient.runWithMutex(progressJob, progressChannel, finalSuccess = false)
            client.runOnIoDispatcher(
                pausedFlow,
                handle,
                stoppedFlow,
                FailureNotifier(handle, client, ex, task),
            )
        }
    }

    private class ProgressReporter(private val channel: SendChannel<DefaultDownloadClient.CallbackProgress>) {
        fun report(
            completed: Long,
            total: Long?,
        ) {
            // trySend never suspends, so reporting does not slow the operation, and the ignored
            // result means a sample that cannot be queued is dropped.
            channel.trySend(DefaultDownloadClient.CallbackProgress(completed, total))
        }
    }
}

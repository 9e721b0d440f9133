/*
 * Builds an Android file download SDK: the caller's DownloadConfig becomes a RawDownloadConfig
 * rooted at the app's private files directory, and the transport, file access, executors and
 * callbacks are wired into a DefaultDownloadClient. When no transport is given, a
 * PlatformDownloadClient is used instead. The FilePathResolver and FileBackedTextStore share the
 * same root path, and the resolver also gets the debug flag. Network and IO work runs on an
 * executor taken from the shared concurrency runtime, while callbacks are posted through
 * MainThreadExecutor. The core client is returned inside a FileDownloader, together with a
 * CancelHandler that uses the same NetworkStateMonitor.
 */
package com.dalveren.app.infra.filedelivery.download

import android.content.Context
import android.content.pm.ApplicationInfo
import com.dalveren.app.infra.concurrency.api.ConcurrencyRuntimeHolder
import com.dalveren.app.infra.concurrency.api.TaskPriority
import com.dalveren.app.infra.filedelivery.download.api.ConcurrencyLimits
import com.dalveren.app.infra.filedelivery.download.api.DownloadClient
import com.dalveren.app.infra.filedelivery.download.api.HashSpec
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadConfig
import com.dalveren.app.infra.filedelivery.download.api.RawDownloadDependencies
import com.dalveren.app.infra.filedelivery.download.platform.CancelHandler
import com.dalveren.app.infra.filedelivery.download.platform.FileBackedTextStore
import com.dalveren.app.infra.filedelivery.download.platform.FileDownloadRequest
import com.dalveren.app.infra.filedelivery.download.platform.FilePathResolver
import com.dalveren.app.infra.filedelivery.download.platform.MainThreadExecutor
import com.dalveren.app.infra.filedelivery.download.platform.NetworkStateMonitor
import com.dalveren.app.infra.filedelivery.download.platform.PlatformDownloadClient
import com.dalveren.app.infra.filedelivery.download.platform.SystemTimeSource
import java.util.concurrent.ExecutorService

object AndroidFileDownloadSdkFactory {
    /**
     * Baseline for testing masked flag bits: a masked result that differs from it means the bit is
     * set.
     */
    const val NO_FLAGS = 0

    @JvmStatic
    fun create(
        context: Context,
        transport: DownloadClient?,
        config: FileDownloadSdk.DownloadConfig,
        callbacks: FileDownloadSdk.DownloadCallbacks,
    ): FileDownloadSdk {
        // The application context is used for every stored dependency, so none of them keeps the
        // possibly shorter-lived context that was passed in.
        val appContext = context.applicationContext
        val rootPath = appContext.filesDir.absolutePath
        // Most limits are copied straight from the caller's config, so no range checks happen
        // here.
        val rawConfig = RawDownloadConfig(
            rootPath = rootPath,
            limits = ConcurrencyLimits(
                maxNetworkTasks = config.maxConcurrentTasks,
                maxIoTasks = config.maxIoTasks,
            ),
            maxDownloadBytes = config.maxDownloadSize,
            networkRetryAttempts = config.retryCount,
            maxTransportAttempts = config.maxAttempts,
            progressIntervalMs = config.progressIntervalMs,
            debugDeliveryEnabled = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != NO_FLAGS,
            networkWaitTimeoutMs = config.networkWaitTimeoutMs,
        )
        val resolvedTransport = transport ?: PlatformDownloadClient()
        val observer = TaskInfoForwarder(callbacks)
        // The list is empty, so the core client gets no HashSpec entries from this factory.
        val resolvedHashProviders = emptyList<HashSpec>()
        val fileOpener = FilePathResolver(
            rootPath = rootPath,
            debugDeliveryEnabled = rawConfig.debugDeliveryEnabled,
        )
        val bodyWriter = FileBackedTextStore(
            rootPath = rootPath,
            fileOpener = fileOpener,
        )
        val runtime = ConcurrencyRuntimeHolder.getRuntime()
        var taskName = "file-download"
        // Blank task names are rejected in strict mode, otherwise replaced.
        if (taskName.isBlank()) {
            if (ConcurrencyRuntimeHolder.getRuntime().config.strictTaskNames) {
                throw IllegalArgumentException("Task name must not be blank")
            }
            taskName = "unnamed"
        }
        // Each create call makes its own executor at NORMAL priority, so separate SDK instances do
        // not share network and IO threads.
        val executor: ExecutorService = runtime.createExecutor(
            TaskPriority.NORMAL,
            taskName,
            autoMonitor = true,
        )
        val networkMonitor = NetworkStateMonitor(
            context = appContext,
        )
        // The core client gets the same file resolver, store and monitor built above, so
        // everything agrees on one root path.
        val core = DefaultDownloadClient(
            config = rawConfig,
            deps = RawDownloadDependencies(
                httpExecutor = resolvedTransport,
                fileOpener = fileOpener,
                bodyWriter = bodyWriter,
                timeSource = SystemTimeSource,
                observer = observer,
                concurrencyExecutor = executor,
                callbackExecutor = MainThreadExecutor,
                hashProviders = resolvedHashProviders,
                networkMonitor = networkMonitor,
            ),
        )
        // The same core and network monitor are handed to the CancelHandler, so cancellation acts
        // on the client that runs the downloads.
        return FileDownloader(
            FileDownloadRequest(
                rootPath,
                core,
                CancelHandler(core, networkMonitor),
                null,
            ),
        )
    }
}

package com.dalveren.app.infra.filedelivery.download.api

import java.util.concurrent.Executor

/**
 * Runtime services used by raw downloads.
 */
data class RawDownloadDependencies(
    val httpTransport: DownloadClient,
    val fileSystem: FileStorage,
    val metadataStore: KeyValueStore,
    val clock: TimeSource,
    val report: (DownloadEvent) -> Unit,
    val ioExecutor: Executor,
    val callbackExecutor: Executor,
    val hashProviders: List<HashSpec>,
    val networkMonitor: ConnectionMonitor,
)

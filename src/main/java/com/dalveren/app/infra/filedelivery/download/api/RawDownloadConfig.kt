/*
 * Holds raw download settings, checking only the network wait timeout on construction.
 */
package com.dalveren.app.infra.filedelivery.download.api

/**
 * Runtime configuration for raw downloads.
 */
data class RawDownloadConfig(
    val rootPath: String,
    val scheduler: ConcurrencyLimits,
    val maxDownloadBytes: Long,
    val networkRetryCount: Int,
    val maxTransportAttempts: Int,
    val progressUpdateIntervalMs: Long,
    val isDebugBuild: Boolean,
    val networkWaitTimeoutMs: Long,
) {
    init {
        // Zero passes; a negative value makes construction throw IllegalArgumentException.
        require(networkWaitTimeoutMs >= 0)
    }
}

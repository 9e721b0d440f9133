package com.dalveren.app.infra.filedelivery.download.api

/**
 * Successful download result.
 */
data class RawDownloadResult(
    val absolutePath: String,
    val size: Long,
    val reused: Boolean = false,
)

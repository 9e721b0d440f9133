/*
 * Carries the immutable per-request inputs of one raw download; construction fails when namespace
 * is blank.
 */
package com.dalveren.app.infra.filedelivery.download.api

/**
 * Request-specific immutable download inputs.
 */
data class RawDownloadRequest(
    val url: String,
    val destination: String,
    val hash: FileHash?,
    val size: Long?,
    val headers: Map<String, String>,
    val priority: Priority?,
    val group: String,
    val namespace: String,
    val identityTag: String,
    val fileName: String,
) {
    init {
        // Empty or whitespace-only namespaces are rejected with IllegalArgumentException.
        require(namespace.isNotBlank()) { "namespace must not be blank" }
    }
}

package com.dalveren.app.infra.filedelivery.download.api

import kotlinx.serialization.Serializable

/**
 * Hash of a file: algorithm ID and digest value.
 */
@Serializable
data class FileHash(
    val algorithm: String = "sha256",
    val value: String,
)

package com.dalveren.luban.module.cpu2

import com.google.gson.JsonObject
import java.util.UUID

/**
 * One CPU2 report together with its delivery state.
 */
internal data class Cpu2Record(
    val reportId: String = UUID.randomUUID().toString(),
    val reportType: String,
    val timestampMs: Long,
    val context: JsonObject,
    val info: JsonObject,
    val values: DoubleArray,
    val commonInfo: String,
    var trackerSubmitted: Boolean = false,
    var loggingSubmitted: Boolean = false,
    var nextAttachmentAttemptMs: Long = 0,
    var attachmentStatus: String? = null
)

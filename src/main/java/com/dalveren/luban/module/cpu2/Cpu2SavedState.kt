/*
 * Holds one checkpointed record and a pending-report queue capped at 128, with a daily quota on
 * METRIC reports. After a restore, recover copies saved attachment status onto the records. It
 * also queues a checkpoint that is not already pending as a short, partial RECOVERY report. Every
 * queued record passes through reserve.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.JsonNull
import com.dalveren.luban.ccms.CcmsApmConfig

/**
 * Saved state for a checkpointed window and the bounded list of reports awaiting delivery.
 */
internal data class Cpu2SavedState(
    var checkpoint: Cpu2Record? = null,
    var pending: MutableList<Cpu2Record> = mutableListOf(),
    var dailyBucket: Long = -1L,
    var metricCount: Int = 0,
    var lastExceptionWallMs: Long = 0L
) {

    fun recover(monitor: CcmsApmConfig.Cpu2Monitor, nowMs: Long) {
        (listOfNotNull(checkpoint) + pending).forEach { record ->
            val attachmentStatus = record.info.A("attachment_status")
            // Fills the field only if it is still unset, and only from a non-null
            // attachment_status in info.
            if (record.attachmentStatus == null && attachmentStatus != null && attachmentStatus !is JsonNull) {
                record.attachmentStatus = attachmentStatus.l()
            }
        }
        val recoveredCheckpoint = checkpoint ?: return
        // A checkpoint that is already queued is not added twice. Either way, the checkpoint is
        // cleared afterwards.
        if (pending.none { it.reportId == recoveredCheckpoint.reportId }) {
            recoveredCheckpoint.info.addProperty("report_reason", "RECOVERY")
            recoveredCheckpoint.info.addProperty("window_type", "SHORT")
            if (recoveredCheckpoint.info.u("window_quality")?.l() != "GAP") {
                recoveredCheckpoint.info.addProperty("window_quality", "PARTIAL")
            }
            reserve(recoveredCheckpoint, monitor, nowMs)
        }
        checkpoint = null
    }

    fun reserve(record: Cpu2Record, monitor: CcmsApmConfig.Cpu2Monitor, wallMs: Long): Boolean {
        if (pending.any { it.reportId == record.reportId }) return true
        // Counts whole days since the epoch; for example, 172,800,000 ms gives day 2. A newer day
        // resets metricCount. A full queue rejects the record before any quota is used.
        val day = wallMs / 86_400_000
        if (day > dailyBucket) {
            dailyBucket = day
            metricCount = 0
        }
        if (pending.size >= 128) return false
        if (record.reportType == "METRIC") {
            if (metricCount >= monitor.metric.maxDailyReports) return false
            metricCount++
        } else lastExceptionWallMs = wallMs
        pending.add(record)
        return true
    }
}

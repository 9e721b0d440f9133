/*
 * Holds the running state of one sustained high-CPU diagnosis episode, measured from startState,
 * and turns it into report output. Other code fills the counters, snapshots, flags and skip
 * reasons. createRecord reads them all together with the current CpuPoint. It returns a compact
 * Cpu2Record carrying a positional metrics array, plus a detailed object that lists every snapshot
 * with its thread stats and optional stack, and a quality section. Both outputs share one report
 * id and one diagnostic status.
 */
package com.dalveren.luban.module.cpu2

import com.dalveren.luban.cpu.data.CpuSnapshot
import com.dalveren.luban.cpu.data.ThreadStat
import com.google.gson.j
import com.google.gson.r
import com.google.gson.s
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID

/**
 * episodeId defaults to a random UUID, so records from the same episode can be grouped even though
 * each record gets its own reportId.
 */
class DiagnosisEpisode(
    val startState: CpuPoint,
    val episodeId: String = UUID.randomUUID().toString(),
) {
    var lastState: CpuPoint? = null
    var extraJson: s? = null
    var lastSnapshot: CpuSnapshot? = null
    var lastCheckTime = 0L
    var processSampleCount = 0
    var stackAttemptCount = 0
    var stackSuccessCount = 0
    var stackFailureCount = 0
    var stackSkippedCount = 0
    var validIntervalCount = 0
    var firstUptime = 0L
    /**
     * -1.0 stays in the fourth metrics slot when no rate was ever stored.
     */
    var lastCpuRate = -1.0
    val snapshots = ArrayList<CpuSnapshot>()
    /**
     * Insertion-ordered sets keep flags and reasons in first-seen order and drop duplicates.
     */
    val qualityFlags = LinkedHashSet<String>()
    val truncationReasons = LinkedHashSet<String>()
    var threadStats: Map<Int, ThreadStat> = emptyMap()
    val threadIds = mutableSetOf<String>()
    /**
     * Maps each skip reason to its count, emitted in insertion order under stack_skip_reasons.
     */
    val stackSkipReasons = LinkedHashMap<String, Int>()

    internal fun createRecord(
        current: CpuPoint,
        averageRate: Double,
        pageJson: s,
        sampleReason: String,
        sampleInterval: Long,
    ): Pair<Cpu2Record, s> {
        // A fresh id on every call, so calling twice for one episode yields two distinct reports.
        val reportId = UUID.randomUUID().toString()
        val duration = current.uptimeMs - startState.uptimeMs
        val cpuTime = current.cpuMs - startState.cpuMs
        // For example, 10,000 ms of uptime with 8,000 ms of CPU gives 80.0. When duration is 0 the
        // Double division gives Infinity or NaN instead of throwing.
        val cpuRate = 100.0 * cpuTime / duration
        // extraJson, when set, overrides pageJson for both env and the page id lookups below.
        val extra = extraJson ?: pageJson
        // PROCESS_ONLY is checked first, so an episode with no process samples reports it even
        // when quality flags exist.
        val diagnosticStatus = when {
            processSampleCount == 0 -> "PROCESS_ONLY"
            qualityFlags.isNotEmpty() -> "PARTIAL"
            else -> "COMPLETE"
        }

        val diagnosisJson = buildJsonObject { it.apply {
            s("episode_id", episodeId)
            // The trigger comes from the foreground flag at episode start, not from current.
            s("trigger_reason", if (startState.foreground) "FG_SUSTAINED_HIGH" else "BG_SUSTAINED_HIGH")
            s("diagnostic_status", diagnosticStatus)
            o(com.google.gson.m().apply { qualityFlags.forEach { q(it) } }, "quality_flags")
        } }
        // Metrics are positional. Slot 8 is the span since firstUptime, or the full current uptime
        // if firstUptime is still 0. The last two slots are always 0.0.
        val report = Cpu2Record(
            reportId = reportId,
            type = "EXCEPTION",
            timestampMs = current.wallMs,
            env = extra.a(),
            diagnosis = diagnosisJson,
            metrics = doubleArrayOf(
                duration.toDouble(),
                cpuTime.toDouble(),
                cpuRate,
                lastCpuRate,
                averageRate,
                threadIds.size.toDouble(),
                stackSuccessCount.toDouble(),
                validIntervalCount.toDouble(),
                (current.uptimeMs - firstUptime).toDouble(),
                stackFailureCount.toDouble(),
                0.0,
                0.0
            ),
            sampleReason = sampleReason,
            attachmentsState = "PENDING"
        )
        val gson = j()

        val reportDetail = buildJsonObject { it.apply {
            s("reportKey", reportId)
            s("reportType", "cpu2")
            s("eventType", "cpu2")
            r("reportTime", current.wallMs)
            s("dumpReason", "")
            // Falls back to "" when page_id is absent or is an r.
            s("context", extra.u("page_id")?.takeUnless { it is r }?.l() ?: "")
            o(buildJsonObject { it.apply {
                r("timestamp", current.wallMs)
                r("duration", duration)
                r("sampleInterval", sampleInterval)
                // Here the rate is a fraction (80.0 becomes 0.8), while the metrics array keeps
                // the percentage.
                r("cpuRate", cpuRate / 100.0)
                s("pageId", extra.u("page_id")?.takeUnless { it is r }?.l() ?: "")
                p(startState.foreground, "isForeground")
                o(com.google.gson.m().apply {
                    snapshots.forEach { snapshot ->
                        o(buildJsonObject { it.apply {
                            r("timestamp", snapshot.wallMs)
                            r("timeCost", snapshot.timeCostNs)
                            r("cpuRate", snapshot.cpuRate)
                            r("processTotalS", snapshot.processTotalS)
                            r("systemTotalS", snapshot.systemTotalS)
                            r("processDeltaCpuRateFromLast", snapshot.processDeltaCpuRateFromLast)
                            o(com.google.gson.m().apply {
                                snapshot.threadStats.forEach { stat ->
                                    o(gson.s(stat))
                                }
                            }, "threadStats")
                            // A stack is added only for snapshots that have stackJson.
                            snapshot.stackJson?.let {
                                o(gson.u(it), "stack")
                            }
                        } })
                    }
                }, "snapshots")
                o(buildJsonObject { it.apply {
                    s("episode_id", episodeId)
                    // Read back from diagnosisJson so both outputs carry the same trigger text.
                    s("trigger_reason", diagnosisJson.u("trigger_reason").l())
                    s("diagnostic_status", diagnosticStatus)
                    // This window and the next two sections go through toString, so they end up in
                    // extra as text rather than as nested objects.
                    s("detection_window", buildJsonObject { it.apply {
                        r("start_uptime_ms", startState.uptimeMs)
                        r("end_uptime_ms", current.uptimeMs)
                        r("duration_ms", duration)
                        r("cpu_time_ms", cpuTime)
                        r("cpu_rate", cpuRate / 100.0)
                        r("average_sustained_cpu_rate", averageRate / 100.0)
                    } }.toString())
                    s("diagnostic_window", buildJsonObject { it.apply {
                        r("start_uptime_ms", firstUptime)
                        r("end_uptime_ms", current.uptimeMs)
                        r("sample_interval_ms", sampleInterval)
                    } }.toString())
                    s("quality", buildJsonObject { it.apply {
                        // The expected count is simply the number of stored snapshots.
                        r("expected_interval_count", snapshots.size)
                        r("valid_interval_count", validIntervalCount)
                        r("stack_attempt_count", stackAttemptCount)
                        r("stack_success_count", stackSuccessCount)
                        r("stack_failure_count", stackFailureCount)
                        r("stack_skipped_count", stackSkippedCount)
                        o(buildJsonObject { it.apply {
                            stackSkipReasons.forEach { (reason, count) -> r(reason, count) }
                        } }, "stack_skip_reasons")
                        o(diagnosisJson.u("quality_flags").a(), "flags")
                        // truncated is true exactly when at least one truncation reason was
                        // recorded.
                        p(truncationReasons.isNotEmpty(), "truncated")
                        o(com.google.gson.m().apply {
                            truncationReasons.forEach { q(it) }
                        }, "truncation_reason")
                    } }.toString())
                } }, "extra")
            } }, "cpuInfo")
        } }
        return report to reportDetail
    }
}

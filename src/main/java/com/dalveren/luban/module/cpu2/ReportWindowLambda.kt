/*
 * Fills a given JsonObject with a report window's bounds and load. Start times come from the
 * episode's start state and end times from the end point, each as uptime and wall-clock
 * milliseconds. CPU time, average percent and threshold are added after them.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.JsonObject

internal class ReportWindowLambda(
    private val start: DiagnosisEpisode,
    private val end: CpuPoint,
    private val cpuTimeMs: Long,
    private val avgCpuPct: Double,
    private val thresholdPct: Double
) : Function1<JsonObject, Unit> {
    override fun invoke(json: JsonObject) {
        json.addProperty("start_uptime_ms", start.startState.uptimeMs)
        json.addProperty("end_uptime_ms", end.uptimeMs)
        json.addProperty("start_time_ms", start.startState.wallMs)
        json.addProperty("end_time_ms", end.wallMs)
        json.addProperty("cpu_time_ms", cpuTimeMs)
        json.addProperty("avg_cpu_pct", avgCpuPct)
        json.addProperty("threshold_pct", thresholdPct)
    }
}

/*
 * Writes one state's totals, average, peak and interval counts into a JSON object.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.JsonObject

internal class Cpu2StateStatsWriter(private val state: Cpu2Window.Cpu2WindowState) :
    (JsonObject) -> Unit {
    override fun invoke(json: JsonObject) {
        json.addProperty("valid_duration_ms", state.durationMs)
        json.addProperty("cpu_time_ms", state.cpuMs)
        json.addProperty(
            "avg_cpu_pct",
            if (state.durationMs > 0L) {
                state.cpuMs * 100.0 / state.durationMs
            } else {
                -1.0
            },
        )
        json.addProperty("peak_interval_cpu_pct", state.peakPct)
        json.addProperty("valid_interval_count", state.validCount)
        json.addProperty("invalid_interval_count", state.invalidCount)
    }
}

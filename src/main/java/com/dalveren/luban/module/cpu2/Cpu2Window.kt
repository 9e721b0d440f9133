/*
 * Collects one reporting window of CPU samples, split into foreground and background state, and
 * turns it into a METRIC record. Callers set endSample to the newest sample and then call advance.
 * advance measures the interval since lastSample and raises the peak of the state that opened it.
 * toRecord sums both states into a 12-slot value array and builds the context and info JSON
 * through the time and statistics writers. Durations, CPU times and counts in the states are not
 * changed by this class.
 */
package com.dalveren.luban.module.cpu2

import com.google.gson.JsonArray
import java.util.UUID
import kotlin.math.max

internal class Cpu2Window(
    val startSample: CpuPoint,
    val processInstanceId: String,
    val reportId: String = UUID.randomUUID().toString(),
) {
    val foregroundState = Cpu2WindowState()
    val backgroundState = Cpu2WindowState()
    /**
     * Keeps flags in insertion order for the JSON array, and any flag at all marks the window
     * quality as GAP.
     */
    val qualityFlags = linkedSetOf<String>()
    var endSample = startSample
    var lastSample = startSample
    /**
     * Tracks whether lastSample was valid, because an interval is measured only if its opening
     * sample was.
     */
    var lastValid = startSample.valid

    fun advance() {
        // The peak is attributed to the state of the sample that opened the interval.
        val duration = endSample.uptimeMs - lastSample.uptimeMs
        // Skipped intervals still move lastSample forward below. For example, CPU going from 200
        // to 450 ms while uptime goes from 1000 to 1500 ms gives a peak candidate of 50.0.
        if (lastValid && duration > 0 && endSample.cpuMs >= lastSample.cpuMs) {
            val state = if (lastSample.foreground) foregroundState else backgroundState
            val percentage = (endSample.cpuMs - lastSample.cpuMs) * 100.0 / duration
            state.peakPct = max(state.peakPct, percentage)
        }
        lastSample = endSample
        lastValid = lastSample.valid
    }

    fun toRecord(commonInfoEncoded: String, partial: Boolean): Cpu2Record? {
        val total = foregroundState.durationMs + backgroundState.durationMs
        // Without any valid time there is nothing to average, so no record is produced.
        if (total <= 0L) return null
        val cpu = foregroundState.cpuMs + backgroundState.cpuMs
        // Indices 7 to 9 are not used by metric records.
        val values = DoubleArray(12) { -1.0 }
        // Slot 0 is the full uptime span, including invalid time. Slot 4 counts only valid state
        // durations.
        values[0] = (endSample.uptimeMs - startSample.uptimeMs).toDouble()
        values[1] = cpu.toDouble()
        // For example, 600 ms of CPU over 2000 valid ms gives 30.0.
        values[2] = values[1] * 100.0 / total.toDouble()
        // Both peaks start at -1.0, so this stays -1.0 if no interval was ever measured.
        values[3] = max(foregroundState.peakPct, backgroundState.peakPct)
        values[4] = total.toDouble()
        values[5] = (foregroundState.validCount + backgroundState.validCount).toDouble()
        values[6] = (foregroundState.invalidCount + backgroundState.invalidCount).toDouble()
        // Slots 10 and 11 hold per-state averages, each -1.0 when that state had no time.
        values[10] = foregroundState.durationMs.takeIf { it > 0 }?.let { foregroundState.cpuMs * 100.0 / it }
            ?: -1.0
        values[11] = backgroundState.durationMs.takeIf { it > 0 }?.let { backgroundState.cpuMs * 100.0 / it }
            ?: -1.0
        return Cpu2Record(
            reportId = reportId,
            reportType = "METRIC",
            timestampMs = endSample.wallMs,
            context = buildJsonObject { it.apply {
                addProperty(
                    "app_state",
                    when {
                        foregroundState.durationMs > 0 && backgroundState.durationMs > 0 -> "mixed"
                        foregroundState.durationMs > 0 -> "foreground"
                        else -> "background"
                    },
                )
                addProperty("process_instance_id", processInstanceId)
            } },
            info = buildJsonObject { it.apply {
                addProperty("report_reason", if (partial) "RECOVERY" else "PERIODIC")
                addProperty("window_type", if (partial) "SHORT" else "STANDARD")
                addProperty(
                    "window_quality",
                    if (qualityFlags.isNotEmpty()) "GAP" else if (partial) "PARTIAL" else "COMPLETE",
                )
                add("window", buildJsonObject(Cpu2WindowTimeWriter(this@Cpu2Window)))
                add(
                    "quality_flags",
                    JsonArray().also { array -> qualityFlags.forEach { array.add(it) } },
                )
                add("state_statistics", buildJsonObject(Cpu2StatisticsWriter(this@Cpu2Window)))
            } },
            values = values,
            commonInfoEncoded = commonInfoEncoded,
        )
    }

    /**
     * Mutable totals for one app state, where a peakPct of -1.0 means no interval has been
     * measured yet.
     */
    data class Cpu2WindowState(
        var durationMs: Long = 0L,
        var cpuMs: Long = 0L,
        var peakPct: Double = -1.0,
        var validCount: Int = 0,
        var invalidCount: Int = 0,
    ) {
        override fun toString(): String =
            "State(durationMs=$durationMs, cpuMs=$cpuMs, peak=$peakPct, " +
                "validCount=$validCount, invalidCount=$invalidCount)"
    }
}

/*
 * Pairs two samples, where durationMs is the CPU time used between them, not elapsed time. cpuPct
 * is -1.0 unless the interval has no reason, a positive elapsed time and no CPU decrease.
 */
package com.dalveren.luban.module.cpu2

internal data class CpuInterval(
    val start: CpuPoint,
    val end: CpuPoint,
    val reason: String?,
) {
    val durationMs get() = end.cpuMs - start.cpuMs
    val cpuPct get() = if (isValid) durationMs * 100.0 / (end.uptimeMs - start.uptimeMs) else -1.0
    val isValid get() = reason == null && end.uptimeMs - start.uptimeMs > 0L && durationMs >= 0L
}

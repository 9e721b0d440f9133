/*
 * Builds a ProcessSample from the context's process stat and three clocks. The elapsed and wall
 * times are moved back by the uptime that has passed since the stat's timestamp.
 */
package com.dalveren.luban.cpu.core

internal class SampleComputer(private val owner: CpuSampler.SampleContext) : () -> Result<CpuSampler.ProcessSample> {
    override fun invoke(): Result<CpuSampler.ProcessSample> {
        // Any exception ends up in the Result. The context caches that Result lazily, so one
        // failure is reported once per context.
        return runCatching {
            val stat = owner.processStatSupplier()
            val uptime = owner.uptimeSupplier()
            val elapsedRealtime = owner.elapsedRealtimeSupplier()
            val wallMs = owner.wallClockSupplier()
            // Example: uptime 10500 and timestamp 10200 give a delta of 300, and an
            // elapsedRealtime of 50000 gives elapsedMs 49700. A timestamp ahead of uptime clamps
            // the delta to 0.
            val uptimeDelta = (uptime - stat.timestamp).takeIf { it >= 0L } ?: 0L
            CpuSampler.ProcessSample(
                stat = stat,
                elapsedMs = elapsedRealtime - uptimeDelta,
                wallMs = wallMs - uptimeDelta
            )
        }
    }
}

/*
 * Wraps the read of all thread stats in a Result. A failure is cached for the context and rethrown
 * by copyAllThreadStats.
 */
package com.dalveren.luban.cpu.core

import com.dalveren.luban.cpu.data.ThreadStat

internal class AllStatsSupplier(private val owner: CpuSampler.SampleContext) : () -> Result<Map<Int, ThreadStat>> {
    override fun invoke(): Result<Map<Int, ThreadStat>> {
        return runCatching {
            owner.threadStatsSupplier()
        }
    }
}

/*
 * Gives each scheduler run a new context, so cached stats never carry over between runs.
 */
package com.dalveren.luban.cpu.core

internal object EmptyContextFactory : () -> CpuSampler.SampleContext {
    override fun invoke(): CpuSampler.SampleContext = CpuSampler.SampleContext()
}

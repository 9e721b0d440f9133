/*
 * Handles a failed sampling step: it resets the shared sampler state, so the next tick builds a
 * fresh baseline, and logs the message.
 */
package com.dalveren.luban.module.power.business.monitor

import com.dalveren.luban.base.logger.LLog

/**
 * Handles sampling loop failures: resets state and logs the error.
 */
internal class SamplingErrorHandler(private val s: CpuSampler) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        s.reset()
        LLog.e("PowerCpuDetector", "Sampling failed: ${e.message}")
    }
}

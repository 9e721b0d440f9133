/*
 * Runs once the CPU collection is ready. It starts a CpuCollector subscription for the task, but
 * only if its generation still matches task.resetCount. It first syncs the gate and the task's
 * foreground flag, and clears lastSample. Each sampling callback takes a sample and compares the
 * live foreground state with task.foreground. A mismatch is handled here as a missed state
 * boundary. Otherwise the sample goes through the normal processing path with triggers enabled. A
 * read failure flags the metric window and drops the current diagnosis.
 */
package com.dalveren.luban.module.cpu2

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.foreground.AppForegroundTracker
import com.dalveren.luban.cpu.core.CpuCollector

internal class CollectionReadyAction(
    private val generation: Long,
    private val task: Cpu2Task,
    private val foreground: Boolean,
    private val eventTimeMs: Long,
) : () -> Unit {
    override fun invoke() {
        // Callbacks from an older collection generation are dropped.
        if (generation != task.resetCount) {
            return
        }
        // Cleared before the allowed check, so a stop still leaves collecting false.
        task.collecting = false
        if (!task.isCollectionAllowed()) {
            task.stopCollection()
            return
        }
        // The gate takes the event time captured when this action was built.
        task.gate.update(eventTimeMs, foreground)
        task.foreground = task.gate.foreground
        // With lastSample cleared, the first sample of this subscription is not measured against
        // one from an earlier generation.
        task.lastSample = null
        if (LLog.debugEnabled) {
            LLog.d("Cpu2Task", "collection ready, foreground=${task.foreground}, generation=$generation")
        }
        // Each callback returns a delay value taken from the task: sampleIntervalMs when stopping,
        // otherwise nextSampleDelay.
        task.subscription = CpuCollector.subscribe({ context ->
            if (!task.isCollectionAllowed()) {
                task.stopCollection()
                return@subscribe task.sampleIntervalMs()
            }
            val currentForeground = AppForegroundTracker.inForeground
            // The sample is taken before the state comparison, so it can serve as the boundary
            // sample.
            val sample = task.sampleThread(context, currentForeground)
            // A mismatch means the state changed without StateChangeTask handling it. The sample
            // is processed under the old state with triggers off, so it cannot start a diagnosis.
            if (currentForeground != task.foreground) {
                if (LLog.debugEnabled) {
                    LLog.d(
                        "Cpu2Task",
                        "state boundary missing, foreground=${task.foreground}->$currentForeground, cancel current diagnosis"
                    )
                }
                task.gate.update(sample.wallMs, currentForeground)
                task.onProcessSample(
                    context = context,
                    sample = sample,
                    stackFailureReason = "STATE_BOUNDARY_MISSING",
                    enableTriggers = false
                )
                // Foreground is switched only after onProcessSample, so that sample still counts
                // toward the old state.
                task.foreground = currentForeground
                task.lastSample = sample
                // The window advances with this sample as both its end and last point, so the next
                // interval begins at the boundary.
                task.metricWindow?.apply {
                    advance()
                    this.endSample = sample
                    this.lastSample = sample
                    this.lastValid = sample.valid
                }
                task.diagnosticState.cancel()
                task.episode = null
            } else {
                task.onProcessSample(
                    context = context,
                    sample = sample,
                    stackFailureReason = null,
                    enableTriggers = true
                )
            }
            task.nextSampleDelay(sample.uptimeMs)
        }, { throwable ->
            LLog.e("Cpu2Task", "Sample failed: $throwable")
            // Clearing lastSample keeps the next sample from being measured against data from
            // before the failed read.
            task.metricWindow?.qualityFlags?.add("READ_FAILED")
            task.lastSample = null
            task.diagnosticState.cancel()
            task.episode = null
        })
    }
}

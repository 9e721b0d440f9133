/*
 * Handles a foreground or background change event for Cpu2Task. Events are dropped when the task
 * is cancelled or the gate rejects them as stale. Before collection starts, only the state is
 * saved. When the state really changes during collection, a boundary sample is taken and charged
 * to the old state. The task then switches to the new state and starts the metric window from that
 * point. It also cancels any diagnosis, writes a checkpoint and reschedules sampling.
 */
package com.dalveren.luban.module.cpu2

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.cpu.core.CpuCollector
import kotlin.math.abs

internal class StateChangeTask(
    private val task: Cpu2Task,
    private val foreground: Boolean,
    private val eventTimeMs: Long,
) : () -> Unit {
    override fun invoke() {
        if (task.cancelled.get()) {
            return
        }
        // A false result from the gate means the event is older than the state it already holds.
        if (!task.gate.update(eventTimeMs, foreground)) {
            if (LLog.debugEnabled) {
                LLog.d("Cpu2Task", "ignore stale state callback, foreground=$foreground, eventTimeMs=$eventTimeMs")
            }
            return
        }
        // With no subscription yet, the saved state is picked up later by CollectionReadyAction.
        if (task.subscription == null || !task.isCollectionAllowed()) {
            task.foreground = task.gate.foreground
            if (LLog.debugEnabled) {
                LLog.d("Cpu2Task", "state saved before collection, foreground=${task.foreground}")
            }
            return
        }
        if (task.foreground == foreground) {
            return
        }
        if (LLog.debugEnabled) {
            LLog.d("Cpu2Task", "state changed, foreground=${task.foreground}->$foreground, cancel current diagnosis")
        }
        val context = CpuCollector.Batch()
        // Sampling with the old foreground flag charges the time up to the boundary to the state
        // being left.
        task.sampleThread(context, task.foreground).also { sample ->
            // A sample taken more than 2s away from the event marks the boundary as delayed.
            val stackFailureReason = if (abs(sample.wallMs - eventTimeMs) > 2_000L) {
                "STATE_BOUNDARY_DELAYED"
            } else {
                null
            }
            task.onProcessSample(
                context = context,
                sample = sample,
                stackFailureReason = stackFailureReason,
                enableTriggers = false
            )
            task.foreground = foreground
            // A copy carrying the new foreground flag, so the next interval starts in the new
            // state.
            val boundarySample = CpuPoint(
                sample.uptimeMs,
                sample.wallMs,
                sample.cpuMs,
                foreground,
                sample.processStartTicks,
                sample.valid,
                sample.elapsedMs
            )
            task.lastSample = boundarySample
            task.metricWindow?.apply {
                advance()
                this.endSample = boundarySample
                this.lastSample = boundarySample
                this.lastValid = sample.valid
            }
            task.diagnosticState.cancel()
            task.episode = null
            task.submitCheckpoint()
            // Sampling is rescheduled relative to the boundary sample's uptime.
            task.subscription?.reschedule(task.nextSampleDelay(sample.uptimeMs))
        }
    }
}

/*
 * Runs every registration whose deadline has passed, for one scheduler generation, and then ticks
 * again.
 */
package com.dalveren.luban.cpu.core

internal class RunDueTasks<T>(
    private val scheduler: DeadlineScheduler<T>,
    private val nowMs: Long
) : () -> Unit {
    override fun invoke() {
        // A run posted for an older generation exits without doing any work.
        if (scheduler.generation != nowMs) return
        try {
            val sampleTime = scheduler.clock()
            val context = scheduler.valueSupplier()
            // Works on a snapshot, so changes made by callbacks do not affect this pass.
            val subscriptions = scheduler.registrations.toList()
            subscriptions.filter { it.active.get() && it.deadline <= sampleTime }
                .forEach { subscription ->
                    if (subscription.active.get()) {
                        DeadlineScheduler.runTask(scheduler, subscription, context)
                    }
                }
        } finally {
            // The finally block ticks even after a failure, but only if no newer generation has
            // started.
            if (scheduler.generation == nowMs) {
                DeadlineScheduler.rescheduleLocked(scheduler)
            }
        }
    }
}

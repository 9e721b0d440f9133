/*
 * Sets the next deadline of a still-active registration from the current clock, not from its old
 * deadline.
 */
package com.dalveren.luban.cpu.core

internal class RescheduleTask<T>(
    private val subscription: DeadlineScheduler<T>.Registration,
    private val scheduler: DeadlineScheduler<T>,
    private val periodMs: Long
) : () -> Unit {
    override fun invoke() {
        // An inactive registration is left alone and no tick is made.
        if (subscription.active.get()) {
            // the next deadline is at least 1ms ahead
            subscription.deadline = scheduler.clock() + periodMs.coerceAtLeast(1L)
            DeadlineScheduler.rescheduleLocked(scheduler)
        }
    }
}

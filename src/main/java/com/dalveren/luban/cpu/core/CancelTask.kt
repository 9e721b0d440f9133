/*
 * Removes a registration from the scheduler and then ticks, so the next wakeup is planned without
 * it.
 */
package com.dalveren.luban.cpu.core

internal class CancelTask<T>(
    private val subscription: DeadlineScheduler<T>.Registration,
    private val scheduler: DeadlineScheduler<T>
) : () -> Unit {
    override fun invoke() {
        scheduler.registrations.remove(subscription)
        DeadlineScheduler.rescheduleLocked(scheduler)
    }
}

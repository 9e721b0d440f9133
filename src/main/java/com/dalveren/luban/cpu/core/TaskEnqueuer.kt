/*
 * Puts a registration back into its scheduler's registrations only while it is still registered,
 * then always asks the scheduler to schedule the next run.
 */
package com.dalveren.luban.cpu.core

internal class TaskEnqueuer(
  private val node: DeadlineScheduler<Unit>.Registration,
  private val queue: DeadlineScheduler<Unit>
) : () -> Unit {
  override fun invoke() {
    if (node.active.get()) {
      queue.registrations.add(node)
    }
    DeadlineScheduler.rescheduleLocked(queue)
  }
}

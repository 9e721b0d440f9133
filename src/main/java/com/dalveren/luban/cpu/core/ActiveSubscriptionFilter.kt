/*
 * Returns true only for registrations whose active flag is false.
 */
package com.dalveren.luban.cpu.core

internal object ActiveSubscriptionFilter : (DeadlineScheduler<*>.Registration) -> Boolean {
    override fun invoke(it: DeadlineScheduler<*>.Registration): Boolean = it.active.get().not()
}

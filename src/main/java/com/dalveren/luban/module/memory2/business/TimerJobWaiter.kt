/*
 * Persists the process record first, then stops the task's timer.
 */
package com.dalveren.luban.module.memory2.business

internal class TimerJobWaiter(
    private val task: MemoryUsageV2Task
) {
    suspend fun run() {
        task.persistProcessRecord()
        task.timer.value.stop()
    }
}

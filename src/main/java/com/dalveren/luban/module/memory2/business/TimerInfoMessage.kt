/*
 * Builds a log message with the timer count, the sample interval and the task's timer report
 * interval, read when invoked.
 */
package com.dalveren.luban.module.memory2.business

internal class TimerInfoMessage(
    private val timerCount: Long,
    private val task: MemoryUsageV2Task,
    private val sampleInterval: Long
) : () -> String {
    override fun invoke(): String =
        "timer count is ${timerCount}, reportInterval is ${task.monitorConfig().timer.reportInterval}, sampleInterval is ${sampleInterval}"
}

/*
 * Reports a page session to its task, tagged with whether the app is in the foreground.
 */
package com.dalveren.luban.module.memory2.business

import com.dalveren.luban.common.foreground.ForegroundMonitor

internal class ActivityStoppedReporter(
    private val task: MemoryUsageV2Task,
    private val session: MemoryUsageV2Task.PageSession,
) {
    fun report() {
        // Foreground state is read at report time, as 1 or 0.
        val foreground = if (ForegroundMonitor.isForeground) {
            1
        } else {
            0
        }
        task.reportPageSession(session, foreground)
    }
}

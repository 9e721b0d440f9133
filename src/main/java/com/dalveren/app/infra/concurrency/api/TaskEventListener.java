/*
 * Callbacks for the task lifecycle: submitted with queue depth, started with queue wait, finished
 * with a TaskRecord, failed with its throwable, or dropped. Further callbacks deliver pool
 * snapshots, PriorityUsageReport summaries and trace lines. NoOpTaskListener implements every
 * method without reporting anything.
 */
package com.dalveren.app.infra.concurrency.api;

import org.jetbrains.annotations.NotNull;

public interface TaskEventListener {
    void onPoolSnapshot(@NotNull TaskPoolSnapshot snapshot);

    void onPriorityUsage(@NotNull PriorityUsageReport report);

    void onTaskDropped(@NotNull String moduleName, @NotNull TaskPriority priority);

    void onTaskFailed(@NotNull String moduleName, @NotNull TaskPriority priority, @NotNull Throwable t);

    void onTaskFinished(@NotNull TaskRecord record);

    void onTaskStarted(@NotNull String moduleName, @NotNull TaskPriority priority, long queueWaitMs);

    void onTaskSubmitted(@NotNull String moduleName, @NotNull TaskPriority priority, long queueDepth);

    void onTaskTrace(@NotNull String traceLine);
}

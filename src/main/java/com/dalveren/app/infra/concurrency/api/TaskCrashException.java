/*
 * Unchecked exception that keeps a failed task's throwable as its cause, with a message such as:
 * Task 'sync' [HIGH] failed (crashOnTaskError is on).
 */
package com.dalveren.app.infra.concurrency.api;

import org.jetbrains.annotations.NotNull;

public final class TaskCrashException extends RuntimeException {
    public TaskCrashException(@NotNull String taskName, @NotNull TaskPriority priority, @NotNull Throwable cause) {
        super("Task '" + taskName + "' [" + priority + "] failed (crashOnTaskError is on)", cause);
    }
}

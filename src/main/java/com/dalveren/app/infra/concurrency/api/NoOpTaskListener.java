/*
 * Singleton TaskEventListener whose callbacks each turn part of their arguments into text and drop
 * the result. Submit, start, finish, fail, drop, snapshot, trace and usage events therefore leave
 * no state behind. The shared INSTANCE can stand wherever a listener is required.
 */
package com.dalveren.app.infra.concurrency.api;

import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Listener that reports nothing; it only builds the event descriptions.
 */
public final class NoOpTaskListener implements TaskEventListener {
    @NotNull
    public static final NoOpTaskListener INSTANCE = new NoOpTaskListener();

    @Override
    public void onTaskSubmitted(@NotNull String moduleName, @NotNull TaskPriority priority, long queueDepth) {
        // Only the priority is stringified; moduleName and queueDepth are not read.
        Objects.toString(priority);
    }

    @Override
    public void onTaskStarted(@NotNull String moduleName, @NotNull TaskPriority priority, long queueWaitMs) {
        Objects.toString(priority);
    }

    @Override
    public void onTaskFinished(@NotNull TaskRecord record) {
        Objects.toString(record);
    }

    @Override
    public void onTaskFailed(@NotNull String moduleName, @NotNull TaskPriority priority, @NotNull Throwable t) {
        Objects.toString(priority);
    }

    @Override
    public void onTaskDropped(@NotNull String moduleName, @NotNull TaskPriority priority) {
        Objects.toString(priority);
    }

    @Override
    public void onPoolSnapshot(@NotNull TaskPoolSnapshot snapshot) {
        snapshot.toString();
        // The first 12 frames of the snapshot's stackTrace are joined with a StackFrameFormatter,
        // and the joined result is discarded.
        CollectionsKt.joinToString(ArraysKt.take(snapshot.getStackTrace(), 12), "", "", "", -1, "...",
                new StackFrameFormatter());
    }

    @Override
    public void onTaskTrace(@NotNull String traceLine) {
        // A new Throwable captures the current thread's stack when it is built and is then
        // discarded; traceLine is not read.
        new Throwable();
    }

    @Override
    public void onPriorityUsage(@NotNull PriorityUsageReport report) {
        report.toString();
    }
}

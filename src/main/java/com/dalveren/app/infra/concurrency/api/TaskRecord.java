/*
 * Immutable record of one task run, handed to TaskEventListener.onTaskFinished. It holds the name,
 * priority, thread, wait, execution and CPU times, a completion flag, and an optional caller
 * frame, stack and trace text. toString renders a summary line followed by optional indented stack
 * frames, for example: finished [HIGH] sync on worker exec=120ms cpu=80ms wait=5ms.
 */
package com.dalveren.app.infra.concurrency.api;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TaskRecord {
    public final boolean finished;
    @Nullable
    public final StackTraceElement callerFrame;
    public final long cpuTimeMs;
    public final long execTimeMs;
    @NotNull
    public final String name;
    @NotNull
    public final TaskPriority priority;
    @NotNull
    public final String threadName;
    @Nullable
    public final StackTraceElement[] stackTrace;
    @Nullable
    public final String traceLine;
    public final long waitTimeMs;

    public TaskRecord(@NotNull String name, @NotNull TaskPriority priority, @NotNull String threadName, long waitTimeMs, long execTimeMs, long cpuTimeMs, long startedAtMs, boolean finished, @Nullable StackTraceElement[] stackTrace, @Nullable StackTraceElement callerFrame, @Nullable String traceLine, String tag) {
        this.name = name;
        this.priority = priority;
        this.threadName = threadName;
        this.waitTimeMs = waitTimeMs;
        this.execTimeMs = execTimeMs;
        this.cpuTimeMs = cpuTimeMs;
        this.finished = finished;
        this.stackTrace = stackTrace;
        this.callerFrame = callerFrame;
        this.traceLine = traceLine;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // With finished false, the record is labelled still running, so a record can describe a
        // task that has not yet completed.
        sb.append(this.finished ? "finished" : "still running");
        sb.append(" [");
        sb.append(this.priority);
        sb.append("] ");
        sb.append(this.name);
        sb.append(" on ");
        sb.append(this.threadName);
        sb.append(" exec=");
        sb.append(this.execTimeMs);
        sb.append("ms cpu=");
        sb.append(this.cpuTimeMs);
        sb.append("ms wait=");
        sb.append(this.waitTimeMs);
        sb.append("ms");
        StackTraceElement caller = this.callerFrame;
        // The caller frame is appended only when present. A null traceLine is skipped, and a
        // non-null one prints only when StringsKt.contains(str, "->", false) holds.
        if (caller != null) {
            sb.append(" in ");
            sb.append(caller);
        }
        String str = this.traceLine;
        if (str != null && StringsKt.contains(str, "->", false)) {
            sb.append(" trace=");
            sb.append(str);
        }
        StackTraceElement[] frames = this.stackTrace;
        // A null stackTrace prints no frame lines; otherwise each of the first 8 frames gets its own "at" line.
        if (frames != null) {
            // Only the first frames are printed
            for (Object frame : ArraysKt.take(frames, 8)) {
                sb.append("\n    at ");
                sb.append(frame);
            }
        }
        return sb.toString();
    }
}

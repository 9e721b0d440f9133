/*
 * Immutable per-task counters and timings, keyed by name and priority, plus a one-line summary of
 * them. PriorityUsageReport sums these fields per priority and prints each entry through toString.
 * Totals are stored rather than averages, and toString derives averages and the idle share when
 * called.
 */
package com.dalveren.app.infra.concurrency.api;

import org.jetbrains.annotations.NotNull;

public final class TaskStats {
    @NotNull
    public final String name;
    @NotNull
    public final TaskPriority priority;
    public final int submitted;
    public final int idle;
    public final int finished;
    public final long totalWaitMs;
    public final long maxWaitMs;
    public final long totalExecMs;
    public final long maxExecMs;
    public final long cpuMs;

    /**
     * The totalCpuMs argument is stored in cpuMs and later printed as a total, not averaged.
     */
    public TaskStats(@NotNull String name, @NotNull TaskPriority priority, int submitted, int idle, int finished, long totalWaitMs, long maxWaitMs, long totalExecMs, long maxExecMs, long totalCpuMs) {
        this.name = name;
        this.priority = priority;
        this.submitted = submitted;
        this.idle = idle;
        this.finished = finished;
        this.totalWaitMs = totalWaitMs;
        this.maxWaitMs = maxWaitMs;
        this.totalExecMs = totalExecMs;
        this.maxExecMs = maxExecMs;
        this.cpuMs = totalCpuMs;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        sb.append(this.priority);
        sb.append("] ");
        sb.append(this.name);
        sb.append(" submitted=");
        sb.append(this.submitted);
        // Example: submitted=4 and idle=1 print idle=25%. Integer division truncates, and the
        // block is skipped at zero submissions so nothing is divided by zero.
        if (this.submitted > 0) {
            sb.append(" idle=");
            sb.append((this.idle * 100) / this.submitted);
            sb.append('%');
        }
        sb.append(" finished=");
        sb.append(this.finished);
        // Averages divide the totals by finished; for example, totalExecMs=300 over finished=2
        // prints exec avg=150ms. With no finished tasks, no timings are printed at all.
        if (this.finished > 0) {
            sb.append(" exec avg=");
            sb.append(this.totalExecMs / this.finished);
            sb.append("ms max=");
            sb.append(this.maxExecMs);
            sb.append("ms cpu=");
            sb.append(this.cpuMs);
            sb.append("ms wait avg=");
            sb.append(this.totalWaitMs / this.finished);
            sb.append("ms max=");
            sb.append(this.maxWaitMs);
            sb.append("ms");
        }
        return sb.toString();
    }
}

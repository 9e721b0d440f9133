/*
 * Holds a threshold and a list of TaskStats and renders them as a multi-line report. toString
 * first gives the share of execution time spent by tasks whose priority is HIGH or declared before
 * it. It then adds one summed line per priority that has entries. Last come the costliest of those
 * urgent tasks, ordered with ExecTimeComparator and each printed through TaskStats.toString.
 */
package com.dalveren.app.infra.concurrency.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class PriorityUsageReport {
    @NotNull
    public final List<TaskStats> tasks;
    public final long thresholdMs;

    public PriorityUsageReport(long thresholdMs, @NotNull List<TaskStats> tasks) {
        this.thresholdMs = thresholdMs;
        this.tasks = tasks;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("priority usage over ");
        sb.append(this.thresholdMs);
        sb.append("ms, IMMEDIATE/HIGH took ");
        long total = 0;
        for (TaskStats stats : this.tasks) {
            total += stats.totalExecMs;
        }
        float urgentShare;
        // When no execution time is recorded, the share is 0 rather than a division by zero.
        if (total == 0) {
            urgentShare = 0.0f;
        } else {
            List<TaskStats> urgentTasks = new ArrayList<>();
            for (TaskStats stats : this.tasks) {
                // compareTo follows TaskPriority declaration order, so this picks HIGH and every
                // constant declared before it.
                if (stats.priority.compareTo(TaskPriority.HIGH) <= 0) {
                    urgentTasks.add(stats);
                }
            }
            long urgentTotal = 0;
            for (TaskStats stats : urgentTasks) {
                urgentTotal += stats.totalExecMs;
            }
            urgentShare = (float) urgentTotal / total;
        }
        // Example: 300ms urgent out of 1200ms total gives 0.25, printed as 25. The int cast
        // truncates, so a share of 0.999 prints 99.
        sb.append((int) (urgentShare * 100));
        sb.append("% of execution time");
        TaskPriority[] values = TaskPriority.values();
        // Priorities are visited in declaration order, and a priority with no entries prints no
        // line.
        for (TaskPriority priority : values) {
            List<TaskStats> entries = new ArrayList<>();
            for (TaskStats stats : this.tasks) {
                if (stats.priority == priority) {
                    entries.add(stats);
                }
            }
            if (!entries.isEmpty()) {
                sb.append("\n  ");
                sb.append(priority);
                sb.append(": submitted=");
                int sum = 0;
                for (TaskStats stats : entries) {
                    sum += stats.submitted;
                }
                sb.append(sum);
                sb.append(" idle=");
                int sum2 = 0;
                for (TaskStats stats : entries) {
                    sum2 += stats.idle;
                }
                sb.append(sum2);
                sb.append(" exec=");
                long sum3 = 0;
                for (TaskStats stats : entries) {
                    sum3 += stats.totalExecMs;
                }
                sb.append(sum3);
                sb.append("ms");
            }
        }
        Collection<TaskStats> urgentCandidates = new ArrayList<>();
        for (TaskStats stats : this.tasks) {
            if (stats.priority.compareTo(TaskPriority.HIGH) <= 0) {
                urgentCandidates.add(stats);
            }
        }
        // ExecTimeComparator orders by totalExecMs, longest first; the header below appears only
        // when at least one urgent task exists.
        List<TaskStats> urgent = CollectionsKt.sortedWith(urgentCandidates, new ExecTimeComparator<>());
        if (!urgent.isEmpty()) {
            sb.append("\n  top IMMEDIATE/HIGH tasks by execution time:");
        }
        // Each of the first 10 is printed on its own indented line.
        for (Object top : (Iterable<?>) CollectionsKt.take(urgent, 10)) {
            sb.append("\n    ");
            sb.append((TaskStats) top);
        }
        return sb.toString();
    }
}

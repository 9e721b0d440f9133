/*
 * Maps five task priorities onto three lanes: IDLE and LOW to BACKGROUND, NORMAL to NORMAL, and
 * IMMEDIATE and HIGH to UI.
 */
package com.dalveren.app.infra.concurrency.impl;

import com.dalveren.app.infra.concurrency.api.TaskPriority;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

/**
 * Translates generic task priorities into the internal lane used by the scheduler.
 */
public final class PriorityMapper {
    /**
     * Keeps interactive and deferrable callers on separate execution lanes.
     */
    @NotNull
    public static final ThreadLane mapPriority(@NotNull final TaskPriority priority) {
        switch (priority) {
            case IDLE:
            case LOW:
                return ThreadLane.BACKGROUND;
            case NORMAL:
                return ThreadLane.NORMAL;
            case IMMEDIATE:
            case HIGH:
                return ThreadLane.UI;
        }
        // Reached only for a priority that no case lists; a null priority throws
        // NullPointerException at the switch instead.
        throw new NoWhenBranchMatchedException();
    }
}

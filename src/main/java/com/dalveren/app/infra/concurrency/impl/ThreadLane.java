/*
 * Lists three lanes, UI, NORMAL and BACKGROUND, that PriorityMapper assigns; getEntries returns
 * them as a read-only list in declaration order.
 */
package com.dalveren.app.infra.concurrency.impl;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Internal execution lanes that task priorities map onto.
 */
public enum ThreadLane {
    UI,
    NORMAL,
    BACKGROUND;

    private static final EnumEntries<ThreadLane> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ThreadLane> getEntries() {
        return $ENTRIES;
    }
}

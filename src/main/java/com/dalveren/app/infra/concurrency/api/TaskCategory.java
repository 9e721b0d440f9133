/*
 * Enumeration of eight task categories. getEntries returns $ENTRIES, which is built once from
 * values() during class initialisation, so repeated calls share one object.
 */
package com.dalveren.app.infra.concurrency.api;

import org.jetbrains.annotations.NotNull;

public enum TaskCategory {
    STARTUP,
    LAUNCH,
    NAVIGATION,
    MAIN_STALL,
    TOUCH,
    SCROLL,
    ANIMATION,
    CUSTOM;

    private static final kotlin.enums.EnumEntries<TaskCategory> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries<TaskCategory> getEntries() {
        return $ENTRIES;
    }
}

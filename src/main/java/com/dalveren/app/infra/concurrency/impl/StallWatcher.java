/*
 * Holds the settings and shared state of a main-loop stall watchdog whose checks run in
 * WatchdogTickRunnable. A check posts tickRunnable through postRunnable and stamps lastTickMillis
 * from uptimeClock. A later check that finds the stamp at least stallThresholdMillis old picks
 * WAITING if isWaiting returns true, else STALLED, and calls onStateChanged only when the status
 * changes. Posting, timing and the waiting test all come from the injected functions.
 */
package com.dalveren.app.infra.concurrency.impl;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Monitors main-loop responsiveness using periodic tick scheduling and determines whether the UI is stalled.
 */
public final class StallWatcher {
    /**
     * Describes the current UI responsiveness condition.
     */
    public enum StallStatus {
        OK,
        STALLED,
        WAITING;

        private static final EnumEntries<StallStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<StallStatus> getEntries() {
            return $ENTRIES;
        }
    }
    /**
     * A check fires once the clock minus lastTickMillis is greater than or equal to this value;
     * with threshold 2000 and a tick at 10000, a check at 12000 already reports.
     */
    public final long stallThresholdMillis;
    public final long checkIntervalMillis;
    @NotNull
    public final Function1<Runnable, Unit> postRunnable;
    @NotNull
    public final Function2<Runnable, Long, Unit> postDelayedRunnable;
    @NotNull
    public final Function0<Long> uptimeClock;
    @NotNull
    public final Function0<Boolean> isWaiting;
    @NotNull
    public final Function1<StallStatus, Unit> onStateChanged;
    /**
     * Long.MIN_VALUE means no tick is outstanding, and checks then post a new tick instead of
     * measuring an old one's age.
     */
    public volatile long lastTickMillis;
    /**
     * onStateChanged is invoked only when a check computes a status different from this value.
     */
    @NotNull
    public volatile StallWatcher.StallStatus state;

    @NotNull
    public final Runnable tickRunnable;
    @NotNull
    public final Runnable checkRunnable;

    /**
     * The schedule is evaluated by the caller-supplied functions. The callbacks are invoked whenever the status flips.
     */
    public StallWatcher(long stallThresholdMillis, long checkIntervalMillis,
                            @NotNull Function1<? super Runnable, Unit> postRunnable,
                            @NotNull Function2<? super Runnable, ? super Long, Unit> postDelayedRunnable,
                            @NotNull Function0<Long> uptimeClock,
                            @NotNull Function0<Boolean> isWaiting,
                            @NotNull Function1<? super StallWatcher.StallStatus, Unit> onStateChanged) {
        this.stallThresholdMillis = stallThresholdMillis;
        this.checkIntervalMillis = checkIntervalMillis;
        this.postRunnable = (Function1<Runnable, Unit>) postRunnable;
        this.postDelayedRunnable = (Function2<Runnable, Long, Unit>) postDelayedRunnable;
        this.uptimeClock = uptimeClock;
        this.isWaiting = isWaiting;
        this.onStateChanged = (Function1<StallStatus, Unit>) onStateChanged;
        this.lastTickMillis = Long.MIN_VALUE;
        this.state = StallWatcher.StallStatus.OK;
        this.tickRunnable = new StateUpdateTask(this);
        this.checkRunnable = new StallRecoveryTask(this);
    }
}

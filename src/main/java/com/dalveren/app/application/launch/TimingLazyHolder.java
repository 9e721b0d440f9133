/*
 * Kotlin's default lazy is synchronized, so concurrent first accesses still build only one
 * tracker.
 */
package com.dalveren.app.application.launch;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Lazily creates the TaskTimingTracker.
 */
public final class TimingLazyHolder {
    @NotNull
    public static final Lazy timingLazy = LazyKt.lazy(new TimingFactoryFunction());
}

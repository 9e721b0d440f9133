/*
 * Reports a failure with a snapshot of an interceptor list, but only while a lazily read debug
 * flag is true; the work runs on ThreadExecutor, and any error here is swallowed so that reporting
 * cannot disturb the caller.
 */
package com.dalveren.app.network.util;

import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class NetworkLogReporter {

    /**
     * Evaluated once on the first call and cached for the life of the process.
     */
    @NotNull
    public static final Lazy<Boolean> debugEnabled = LazyKt.lazy(new InterceptorDumpFlagProvider());

    public static final void reportFailure(@NotNull String tag, @NotNull Throwable error, @NotNull List interceptors) {
        try {
            if (debugEnabled.getValue()) {
                // The lock is held on the caller's original list while it is copied, so the
                // background task works on a snapshot that later changes to the list cannot
                // affect.
                synchronized (interceptors) {
                    interceptors = new ArrayList(interceptors);
                }
                ThreadExecutor.execute(new NullIndicesReporter(tag, Thread.currentThread().getName(), (ArrayList) interceptors, error));
            }
        } catch (Throwable ignored) {
        }
    }
}

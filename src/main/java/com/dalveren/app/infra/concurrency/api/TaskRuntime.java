/*
 * Contract for the runtime that hands out executors by priority and module name after initialize
 * receives the application and config. acquire and release bracket a scoped call, as
 * ConcurrencyScopes.callInTaskScope does.
 */
package com.dalveren.app.infra.concurrency.api;

import android.app.Application;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

public interface TaskRuntime {
    void acquire();

    @NotNull
    ExecutorService createExecutor(@NotNull TaskPriority priority, @NotNull String moduleName, boolean shared);

    @NotNull
    ConcurrencyConfig getConfig();

    void initialize(@NotNull Application context, @NotNull ConcurrencyConfig config);

    void release();
}

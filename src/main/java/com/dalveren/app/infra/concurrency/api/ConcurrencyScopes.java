/*
 * Runs a Callable inside a runtime scope. callInTaskScope takes the runtime from
 * ConcurrencyRuntimeHolder, calls acquire, runs the callable and then calls release, returning the
 * callable's result (runInTaskScope too).
 */
package com.dalveren.app.infra.concurrency.api;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class ConcurrencyScopes {
    @NotNull
    public static final kotlin.Lazy mainHandler$delegate = kotlin.LazyKt.lazy(new MainHandlerFactory());

    public static final <T> T callInTaskScope(@NotNull Callable<T> callable) {
        try {
            TaskRuntime runtime = ConcurrencyRuntimeHolder.INSTANCE.getRuntime();
            // acquire runs before the inner try, so release follows only a successful acquire, and
            // it still runs when call throws.
            runtime.acquire();
            try {
                return callable.call();
            } finally {
                runtime.release();
            }
        } catch (Throwable thrown) {
            // Any throwable, including checked ones from acquire or call, leaves unchanged through
            // rethrow without a throws clause.
            throw rethrow(thrown);
        }
    }

    /** The name the download platform's tasks call callInTaskScope by. */
    public static final <T> T runInTaskScope(@NotNull Callable<T> callable) {
        return callInTaskScope(callable);
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

/*
 * Each invoke call returns a new Handler. ConcurrencyScopes passes an instance of this factory to
 * kotlin.LazyKt.lazy when it initialises mainHandler$delegate.
 */
package com.dalveren.app.infra.concurrency.api;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Creates a handler bound to the main looper.
 */
public final class MainHandlerFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}

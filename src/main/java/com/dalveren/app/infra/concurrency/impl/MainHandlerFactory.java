/*
 * Builds a new Handler on the main looper on every invocation, so work posted to it runs on the
 * main thread.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Creates a handler bound to the main looper.
 */
public final class MainHandlerFactory implements Function0 {
    @Override
    public final Object invoke() {
        final DefaultConcurrencyRuntime INSTANCE = DefaultConcurrencyRuntime.INSTANCE;
        return new Handler(Looper.getMainLooper());
    }
}

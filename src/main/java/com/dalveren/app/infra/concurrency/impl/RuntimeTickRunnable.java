/*
 * Each run calls applyThreadPriorities on the shared DefaultConcurrencyRuntime instance.
 */
package com.dalveren.app.infra.concurrency.impl;

/**
 * Invokes the runtime's thread priority update.
 */
public final class RuntimeTickRunnable implements Runnable {
    @Override
    public final void run() {
        DefaultConcurrencyRuntime.INSTANCE.applyThreadPriorities();
    }
}

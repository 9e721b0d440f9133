/*
 * On every pool-state change, whatever the available flag, submits a new RuntimeStartTask to the
 * runtime's scheduler.
 */
package com.dalveren.app.infra.concurrency.impl;

import com.dalveren.app.infra.concurrency.api.PoolStateListener;

/**
 * Runs the runtime start task on the runtime's executor whenever the pool state changes.
 */
public final class ForegroundNotifier implements PoolStateListener {
    @Override
    public final void onPoolStateChanged(boolean available) {
        DefaultConcurrencyRuntime.INSTANCE.getScheduler().execute(new RuntimeStartTask());
    }
}

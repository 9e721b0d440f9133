package com.dalveren.app.asm.fix.threadpool.global;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared pool that can take over the app's own pools; off unless enabled. */
public final class GlobalThreadPool {
    public static volatile boolean enabled;
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private GlobalThreadPool() {
    }
}

package com.dalveren.app.apm.thread;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

/** The thread pools registered for monitoring while ThreadHookSwitch is on; weakly held. */
public final class ThreadPoolRegistry {
    public static final Map<ThreadPoolExecutor, Integer> executors =
            Collections.synchronizedMap(new WeakHashMap<>());

    private ThreadPoolRegistry() {
    }
}

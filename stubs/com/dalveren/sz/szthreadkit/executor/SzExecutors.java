// Stand-in for the maker's thread kit, which no registry serves: the called members only.
package com.dalveren.sz.szthreadkit.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The thread kit's shared executors. */
public final class SzExecutors {

    private static final ExecutorService DEFAULT = Executors.newCachedThreadPool();

    private SzExecutors() {
    }

    /** The executor for background work that has no pool of its own. */
    public static Executor defaultExecutor() {
        return DEFAULT;
    }
}

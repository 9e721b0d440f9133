package com.dalveren.threadpool;

/** Runs the app's background tasks by the kind of thread they need, on the shared pools. */
public final class ThreadManager {

    public static final ThreadManager instance = new ThreadManager();

    public final Dispatcher dispatcher = new Dispatcher();

    private ThreadManager() {
    }

    /** Hands a task to the pool of its thread type. */
    public static final class Dispatcher {
        public void execute(ThreadType type, Runnable task) {
            ThreadPoolHelper.instance.execute(ThreadPoolType.valueOf(type.name()), task);
        }
    }
}

/* The app's background tasks: newTask makes one for a thread type, which runs its runnable when submitted (ThreadManager's pools). */
package com.dalveren.app.infra.utils;

import com.dalveren.threadpool.ThreadManager;
import com.dalveren.threadpool.ThreadType;

public final class ThreadPools {

    private static final ThreadPools INSTANCE = new ThreadPools();

    /** A task for one thread type: its runnable runs there when it is submitted. */
    public static final class Task {
        public final ThreadType type;
        public Runnable runnable;

        Task(ThreadType type) {
            this.type = type;
        }

        public void submit() {
            ThreadManager.instance.dispatcher.execute(type, runnable);
        }
    }

    private ThreadPools() {
    }

    public static ThreadPools get() {
        return INSTANCE;
    }

    public Task newTask(ThreadType type) {
        return new Task(type);
    }
}

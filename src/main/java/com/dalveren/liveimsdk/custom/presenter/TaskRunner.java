package com.dalveren.liveimsdk.custom.presenter;

import android.os.Handler;
import android.os.Looper;

/** Runs the presenter's tasks in turn on the main thread, after the caller returns. */
public final class TaskRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        MAIN.post(task);
    }
}

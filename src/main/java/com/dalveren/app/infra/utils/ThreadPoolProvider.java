/* The background thread of the app's interactors: what they hand it runs on the IO pool (ThreadManager). */
package com.dalveren.app.infra.utils;

import com.dalveren.threadpool.ThreadType;

public class ThreadPoolProvider {

    public void execute(Runnable runnable) {
        ThreadPools.Task task = ThreadPools.get().newTask(ThreadType.IO);
        task.runnable = runnable;
        task.submit();
    }
}

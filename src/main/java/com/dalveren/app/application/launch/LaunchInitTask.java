/*
 * Thread-pool task that, when executed, initializes main-thread work with the stored Application
 * and returns Unit because the task interface expects an object result.
 */
package com.dalveren.app.application.launch;

import android.app.Application;

import com.dalveren.app.application.launch.mainthread.work.MainThreadWork;
import com.dalveren.threadpool.ThreadPoolTask;

import kotlin.Unit;

public final class LaunchInitTask implements ThreadPoolTask {

    public final Application application;

    public LaunchInitTask(Application application) {
        this.application = application;
    }

    @Override
    public final Object onDoTask() {
        MainThreadWork.init(application);
        return Unit.INSTANCE;
    }
}

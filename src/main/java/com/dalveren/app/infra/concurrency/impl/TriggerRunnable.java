/*
 * Holds a TaskCategory from construction and, each time it runs, sets that category inactive in
 * SceneMonitor.
 */
package com.dalveren.app.infra.concurrency.impl;

import com.dalveren.app.infra.concurrency.api.TaskCategory;

/**
 * Marks one scene category inactive.
 */
public final class TriggerRunnable implements Runnable {
    public final TaskCategory type;

    public TriggerRunnable(TaskCategory tc) {
        this.type = tc;
    }

    @Override
    public final void run() {
        SceneMonitor.instance.setSceneActive(this.type, false);
    }
}

/*
 * Runnable that flushes the manager's store with a monitor config, only when collection is allowed
 * and a store exists; unlike the retry task, it lets flush errors reach the executor.
 */
package com.dalveren.luban.module.cpu2;

import com.dalveren.luban.ccms.CcmsApmConfig;

public final class Cpu2ConfigTask implements Runnable {

    public final Cpu2Task manager;
    public final CcmsApmConfig.Cpu2Monitor monitor;

    public Cpu2ConfigTask(Cpu2Task manager, CcmsApmConfig.Cpu2Monitor monitor) {
        this.manager = manager;
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        Cpu2Task manager = this.manager;
        if (!manager.isCollectionAllowed()) return;

        Cpu2Store lastSnapshot = manager.lastSnapshot;
        if (lastSnapshot != null) {
            lastSnapshot.flush(monitor);
        }
    }
}

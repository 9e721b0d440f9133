/*
 * Runnable that, when collection is allowed and a store exists, either enqueues the given record
 * into the manager's store or clears the store's saved checkpoint when no record was given.
 */
package com.dalveren.luban.module.cpu2;

import com.dalveren.luban.ccms.CcmsApmConfig;

public final class Cpu2ReportTask implements Runnable {

    public final Cpu2Task manager;
    public final Cpu2Record record;
    public final CcmsApmConfig.Cpu2Monitor monitor;

    public Cpu2ReportTask(Cpu2Task manager, Cpu2Record record, CcmsApmConfig.Cpu2Monitor monitor) {
        this.manager = manager;
        this.record = record;
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        Cpu2Task manager = this.manager;
        if (!manager.isCollectionAllowed()) return;

        Cpu2Store lastSnapshot = manager.lastSnapshot;
        Cpu2Record record = this.record;
        // A null record takes the reset path through saveCheckpoint(null); enqueue always gets
        // null as its extra argument from this task.
        if (record != null) {
            if (lastSnapshot != null) {
                lastSnapshot.enqueue(record, null, monitor);
            }
        } else if (lastSnapshot != null) {
            lastSnapshot.saveCheckpoint(null);
        }
    }
}

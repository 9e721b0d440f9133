/*
 * Runnable that enqueues a record together with an extra s value and the monitor config into the
 * manager's store, after the isCollectionAllowed check. Unlike Cpu2ReportTask it has no
 * null-record branch, so record and extra go to enqueue exactly as given.
 */
package com.dalveren.luban.module.cpu2;

import com.google.gson.s;
import com.dalveren.luban.ccms.CcmsApmConfig;

public final class Cpu2JsonReportTask implements Runnable {

    public final Cpu2Task manager;
    public final Cpu2Record record;
    public final s extra;
    public final CcmsApmConfig.Cpu2Monitor monitor;

    public Cpu2JsonReportTask(Cpu2Task manager, Cpu2Record record, s extra, CcmsApmConfig.Cpu2Monitor monitor) {
        this.manager = manager;
        this.record = record;
        this.extra = extra;
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        Cpu2Task manager = this.manager;
        if (!manager.isCollectionAllowed()) return;
        Cpu2Store lastSnapshot = manager.lastSnapshot;
        if (lastSnapshot != null) {
            lastSnapshot.enqueue(record, extra, monitor);
        }
    }
}

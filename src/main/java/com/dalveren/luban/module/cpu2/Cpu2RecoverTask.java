/*
 * Runnable that, when collection is allowed, has the store's state recover against the monitor
 * config and the current wall time. It then refreshes the cached pending count, persists the
 * store, and finally flushes. The flush reads manager.lastSnapshot again, so it uses whatever
 * store is current at that moment.
 */
package com.dalveren.luban.module.cpu2;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.ccms.CcmsApmConfig;

public final class Cpu2RecoverTask implements Runnable {

    public final Cpu2Task manager;
    public final CcmsApmConfig.Cpu2Monitor monitor;

    public Cpu2RecoverTask(Cpu2Task manager, CcmsApmConfig.Cpu2Monitor monitor) {
        this.manager = manager;
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        Cpu2Task manager = this.manager;
        CcmsApmConfig.Cpu2Monitor monitor = this.monitor;
        if (!manager.isCollectionAllowed()) return;
        Cpu2Store lastSnapshot = manager.lastSnapshot;
        if (lastSnapshot != null) {
            // The checkpoint id, pending size and metric count are logged only when debug is
            // enabled, and before recovery, so the log shows the state as it was loaded.
            LLog log = LLog.INSTANCE;
            boolean z = LLog.debugEnabled;
            if (z) {
                if (z) {
                    Cpu2Record checkpoint = lastSnapshot.state.getCheckpoint();
                    log.debug("Cpu2Store", "recover, checkpointId=" + (checkpoint != null ? checkpoint.getReportId() : null) + ", pending=" + lastSnapshot.state.getPending().size() + ", metricCount=" + lastSnapshot.state.getMetricCount());
                } else if (!LLog.silent) {
                    Cpu2Record checkpoint = lastSnapshot.state.getCheckpoint();
                    if (checkpoint != null) {
                        checkpoint.getReportId();
                    }
                    lastSnapshot.state.getPending().size();
                    lastSnapshot.state.getMetricCount();
                }
            }
            lastSnapshot.state.recover(monitor, System.currentTimeMillis());
            // pendingCount is a cached copy of the pending list size, refreshed after recover so
            // it matches the list as it stands after recovery.
            lastSnapshot.pendingCount = lastSnapshot.state.getPending().size();
            // Persisting happens before the flush, so the recovered state is written even if the
            // flush that follows throws.
            lastSnapshot.persist();
        }
        Cpu2Store lastSnapshot2 = manager.lastSnapshot;
        if (lastSnapshot2 != null) {
            lastSnapshot2.flush(monitor);
        }
    }
}

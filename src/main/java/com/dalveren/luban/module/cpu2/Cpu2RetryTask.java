/*
 * Runnable that flushes the manager's current store again with the given monitor config and does
 * nothing when collection is disallowed. Any Throwable thrown by the flush is caught and logged as
 * a retry failure instead of reaching the executing thread.
 */
package com.dalveren.luban.module.cpu2;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.ccms.CcmsApmConfig;

public final class Cpu2RetryTask implements Runnable {

    public final Cpu2Task manager;
    public final CcmsApmConfig.Cpu2Monitor monitor;

    public Cpu2RetryTask(Cpu2Task manager, CcmsApmConfig.Cpu2Monitor monitor) {
        this.manager = manager;
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        CcmsApmConfig.Cpu2Monitor monitor = this.monitor;
        Cpu2Task manager = this.manager;
        if (!manager.isCollectionAllowed()) return;
        final Throwable throwable;
        try {
            Cpu2Store cpu2Store = manager.lastSnapshot;
            if (cpu2Store != null) {
                cpu2Store.flush(monitor);
            }
            // Returning inside the try skips the error log on success, so only a failed flush is
            // logged.
            return;
        } catch (Throwable e) {
            throwable = e;
        }
        final Throwable it = throwable;
        LLog.INSTANCE.error("Cpu2Task", "Retry failed: " + it.getMessage());
    }
}

/*
 * Runnable that hands a CollectionReadyAction to CpuSampler.execute2. The action carries the start
 * uptime fixed at construction, plus the foreground flag and wall-clock time read when run
 * executes rather than when the task was built.
 */
package com.dalveren.luban.module.cpu2;

import com.dalveren.luban.common.foreground.AppForegroundTracker;
import com.dalveren.luban.cpu.core.CpuSampler;

public final class Cpu2StartTask implements Runnable {

    public final long startUptimeMs;
    public final Cpu2Task manager;

    public Cpu2StartTask(long startUptimeMs, Cpu2Task manager) {
        this.startUptimeMs = startUptimeMs;
        this.manager = manager;
    }

    @Override
    public final void run() {
        long startUptimeMs = this.startUptimeMs;
        Cpu2Task manager = this.manager;
        CpuSampler.INSTANCE.execute2(new CollectionReadyAction(startUptimeMs, manager, AppForegroundTracker.isForeground, System.currentTimeMillis()));
    }
}

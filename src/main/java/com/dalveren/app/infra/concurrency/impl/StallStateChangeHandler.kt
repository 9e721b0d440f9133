/*
 * Mirrors a StallWatcher status into the SceneMonitor stall flags, waking waiters and reporting
 * busy changes when the flags differ, then queues a RuntimeTickRunnable on the scheduler.
 */
package com.dalveren.app.infra.concurrency.impl

import android.os.Looper
import kotlin.concurrent.withLock

/** StallWatcher 检测到状态变化后的处理：同步主线程状态和调度器，不产生日志 */
internal class StallStateChangeHandler : (StallWatcher.StallStatus) -> Unit {
    override fun invoke(status: StallWatcher.StallStatus) {
        val mainRuntime = DefaultConcurrencyRuntime
        val monitor = SceneMonitor
        // Any status other than STALLED or WAITING clears both flags.
        val mainStalled = status == StallWatcher.StallStatus.STALLED
        val workerWaiting = status == StallWatcher.StallStatus.WAITING
        if (monitor.mainStalled != mainStalled ||
            monitor.workerWaiting != workerWaiting
        ) {
            monitor.mainStalled = mainStalled
            monitor.workerWaiting = workerWaiting
            if (monitor.isBusy().not()) {
                monitor.stateLock.withLock { monitor.stateChanged.signalAll() }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                monitor.notifyBusyChanged()
            } else {
                monitor.mainHandler.post(MainStateTask())
            }
        }
        // Runs for every status, whether or not the flags changed.
        mainRuntime.scheduler.execute(RuntimeTickRunnable())
    }
}

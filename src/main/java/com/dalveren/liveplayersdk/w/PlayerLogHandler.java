/*
 * Writes player log lines through LogWriter with a fixed context and bizId. Calls made on the main
 * thread while logEnabled is set are moved to a background executor. That uses the ANR-detection
 * handler when it is enabled, otherwise the global pool or the CPU executor via
 * ShopeeLivePlayer.executeTracked. Every other call writes inline on the calling thread.
 */
package com.dalveren.liveplayersdk.w;

import android.content.Context;
import android.os.Looper;

import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.asm.anr.threadpool.AnrExecutorProxy;
import com.dalveren.app.asm.anr.threadpool.AnrTaskHelper;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;
import com.dalveren.liveplayersdk.LogWriter;
import com.dalveren.sz.cpu.executor.CpuExecutors;
import com.dalveren.sz.player.api.playerconfig.LogHandler;

import java.util.concurrent.ExecutorService;

public final class PlayerLogHandler implements LogHandler {
    public final boolean logEnabled;
    public final Context context;
    public final int bizId;

    public PlayerLogHandler(Context context, int bizId, boolean logEnabled) {
        this.logEnabled = logEnabled;
        this.context = context;
        this.bizId = bizId;
    }

    @Override
    public final void handleLog(int logLevel, String tag, String message, Throwable throwable) {
        // When logEnabled is false the line is still written, only synchronously on the caller's
        // thread, main thread included.
        if (logEnabled && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ExecutorService service = CpuExecutors.getExecutor();
            // The throwable argument is not passed to LogWriter; only tag, bizId, level and
            // message are written.
            Runnable runnable = () -> LogWriter.writeLog(context, tag, bizId, logLevel, message);
            if (AnrExecutorProxy.isEnabled() && AnrExecutorProxy.isAsyncEnabled()) {
                try {
                    AnrExecutorProxy.handler.post(new AnrTaskHelper.AnrPostTask(runnable, service));
                } catch (Throwable e) {
                    e.getMessage();
                    try {
                        if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, service)) {
                            GlobalThreadPool.executor.execute(runnable);
                        } else {
                            ShopeeLivePlayer.executeTracked(service, runnable);
                        }
                    } catch (Throwable ex) {
                        ApmReporter.getInstance().reportException(ex);
                    }
                }
            } else {
                try {
                    if (AnrTaskHelper.shouldRunOnGlobalPool(runnable, service)) {
                        GlobalThreadPool.executor.execute(runnable);
                    } else {
                        ShopeeLivePlayer.executeTracked(service, runnable);
                    }
                } catch (Throwable ex) {
                    ApmReporter.getInstance().reportException(ex);
                }
            }
        } else {
            LogWriter.writeLog(context, tag, bizId, logLevel, message);
        }
    }
}

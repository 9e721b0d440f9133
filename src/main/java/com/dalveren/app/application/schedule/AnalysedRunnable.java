/*
 * Runs a scheduled task's delegate and records its start and end times, final state and a
 * LaunchTiming span, then hands itself to the completion callback. The delegate runs through
 * RunnableInvoker. On success state becomes completed, on failure it becomes failed. In both paths
 * the stats recorder is updated and the callback invoked. The span is ended in a finally block, so
 * it closes even if the callback throws. The callback reads startTime, endTime, state and traceId,
 * so those are set before it is called.
 */
package com.dalveren.app.application.schedule;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.app.application.launch.LaunchTiming;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SploggerProvider;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class AnalysedRunnable extends AnalysedTask implements Runnable {

  @NotNull
  public final Runnable delegate;

  public AnalysedRunnable(@NotNull String name, @NotNull Runnable delegate, String group,
      ScheduleType type,
      @NotNull Function1<? super AnalysedTask, Unit> callback) {
    super(name, group, type, callback);
    this.delegate = delegate;
  }

  // Runs the delegate, records its timing and reports the outcome; non-public builds rethrow failures.
  @Override
  public void run() {
    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
    if (onMainThread) {
      Tracer.begin("run", "com/dalveren/app/application/schedule/AnalysedRunnable", "runnable");
    }
    RunnableInvoker task = new RunnableInvoker(this);
    ScheduleType scheduleType = type;
    Function1<AnalysedTask, Unit> callback = this.callback;
    // Set before the span begins, so the span and the callback's duration measure from the same
    // moment.
    this.startTime = SystemClock.uptimeMillis();
    String taskName = name;
    long traceId = LaunchTiming.beginSpan(LaunchTiming.INSTANCE, "TSS-" + taskName, this.startTime, "async",
        0L, 8, null);
    this.traceId = traceId;
    // Set only on the failure path, so the success block below is skipped after a failure.
    boolean failed = false;
    try {
      task.invoke();
    } catch (Throwable e) {
      failed = true;
      try {
        if (!BuildConfig2.FOR_PUBLIC) {
          // Even in non-public builds, the finally block below records the failure before the
          // exception leaves run. The span is closed and the callback sees state failed. The
          // Tracer end and CpuAsmEntry call at the bottom are skipped in that case.
          throw e;
        }
      } finally {
        state = "failed";
        try {
          endTime = SystemClock.uptimeMillis();
          StatsRecorderHolder.recorder.record(scheduleType, taskName);
          try {
            SpLogger logger = SploggerProvider.get();
            // Any error from the logger is swallowed, so a broken logger cannot stop the callback
            // from running.
            if (logger != null) {
              logger.logNonFatal(e);
            }
          } catch (Throwable th) {
          }
          callback.invoke(this);
        } finally {
          // Uses the local traceId captured when the span began, with endTime set just above.
          LaunchTiming.endSpan(LaunchTiming.INSTANCE, traceId, "failed", false, endTime, false, 16, null);
        }
      }
    }
    if (!failed) {
      state = "completed";
      try {
        endTime = SystemClock.uptimeMillis();
        StatsRecorderHolder.recorder.record(scheduleType, taskName);
        callback.invoke(this);
      } finally {
        LaunchTiming.endSpan(LaunchTiming.INSTANCE, traceId, "completed", false, endTime, false, 16, null);
      }
    }
    if (onMainThread) {
      Tracer.end("run", "com/dalveren/app/application/schedule/AnalysedRunnable", "runnable");
    }
    CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
        "com/dalveren/app/application/schedule/AnalysedTask-com/dalveren/app/application/schedule/AnalysedRunnable");
  }
}

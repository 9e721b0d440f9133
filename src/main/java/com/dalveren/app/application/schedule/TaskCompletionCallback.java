/*
 * Serves as the completion callback for an AnalysedTask. It runs the extra action first, then adds
 * the task's run time to the shared ScheduleStats counters and passes it to the stats reporter
 * when one is set. The duration is endTime minus startTime, or 0 when endTime never went above 0.
 */
package com.dalveren.app.application.schedule;

import com.dalveren.app.application.launch.LaunchTiming;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskCompletionCallback implements Function1 {

  public final Function0 action;
  public final ScheduleStats stats;
  public final String taskName;

  public TaskCompletionCallback(Function0 function0, ScheduleStats scheduleStats, String s, String s2) {
    this.action = function0;
    this.stats = scheduleStats;
    this.taskName = s;
  }

  // Adds the finished task's duration to the stats and reports it.
  @Override
  public final Object invoke(Object task) {
    String taskName = this.taskName;
    AnalysedTask task2 = (AnalysedTask) task;
    action.invoke();

    final ScheduleStats stats = this.stats;
    long endTime = task2.endTime;
    // For example, startTime 1000 and endTime 1700 give 700, which passes the 500 ms check below.
    // An endTime of 0 gives 0.
    long taskTime2 = (endTime > 0L ? endTime - task2.startTime : 0L);
    stats.executedTasks.incrementAndGet();
    stats.totalTaskTime.addAndGet(taskTime2);
    // Only tasks slower than 500 ms end their span a second time here, passing true where
    // AnalysedRunnable passed false.
    if (taskTime2 > 500L) {
      LaunchTiming.endSpan(LaunchTiming.INSTANCE, task2.traceId, task2.state, false, task2.endTime, true, 4, null);
    }
    // Reporter failures are swallowed so they cannot escape into the task that is completing.
    try {
      LaunchTaskReporter reporter = stats.reporter;
      if (reporter != null) {
        long endTime2 = task2.endTime;
        reporter.report(taskName, task2.tag, stats.type, endTime2 > 0L ? endTime2 - task2.startTime : 0L, 0L,
            task2.startTime);
      }
    } catch (Throwable th) {
    }
    return Unit.INSTANCE;
  }
}

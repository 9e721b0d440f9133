package com.dalveren.app.application.schedule;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * The app's TaskScheduleService: one pool a queue (ORDERED runs one task at a time), each task
 * run as an AnalysedRunnable that times it and counts it in its queue's stats.
 */
public final class TaskScheduler implements TaskScheduleService {

  private final Map<ScheduleType, TaskThreadPool> pools = new EnumMap<>(ScheduleType.class);
  private final Map<ScheduleType, ScheduleStats> stats = new EnumMap<>(ScheduleType.class);

  @Override
  public void execute(ScheduleType type, String name, Runnable task) {
    ScheduleStats queueStats = stats(type);
    AnalysedRunnable runnable = new AnalysedRunnable(name, task, null, type,
        new TaskCompletionCallback(() -> Unit.INSTANCE, queueStats, name, null));
    runnable.future = pool(type).submit(runnable);
  }

  @Override
  public java.util.concurrent.ExecutorService acquireExecutorService(ScheduleType type, String name) {
    return pool(type);
  }

  public synchronized ScheduleStats stats(ScheduleType type) {
    ScheduleStats queueStats = stats.get(type);
    if (queueStats == null) {
      queueStats = new ScheduleStats(type);
      stats.put(type, queueStats);
    }
    return queueStats;
  }

  private synchronized TaskThreadPool pool(ScheduleType type) {
    TaskThreadPool pool = pools.get(type);
    if (pool == null) {
      AtomicInteger count = new AtomicInteger();
      ThreadFactory threads = task -> {
        Thread thread = new Thread(task, "TSS-" + type + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
      };
      pool = new TaskThreadPool(threads, type == ScheduleType.ORDERED ? 1 : 2);
      pools.put(type, pool);
    }
    return pool;
  }
}

package com.dalveren.app.application.schedule;

import java.util.concurrent.atomic.AtomicLong;

/** What one scheduler queue has run: how many tasks, and their time in all. */
public final class ScheduleStats {

  public final ScheduleType type;
  public final AtomicLong executedTasks = new AtomicLong();
  public final AtomicLong totalTaskTime = new AtomicLong();
  public LaunchTaskReporter reporter;

  public ScheduleStats(ScheduleType type) {
    this.type = type;
  }
}

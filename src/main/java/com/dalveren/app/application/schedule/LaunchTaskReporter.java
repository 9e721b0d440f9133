package com.dalveren.app.application.schedule;

/** Takes the timing of each task that a scheduler queue ran. */
public interface LaunchTaskReporter {

  void report(String name, String tag, ScheduleType type, long duration, long waitTime,
      long startTime);
}

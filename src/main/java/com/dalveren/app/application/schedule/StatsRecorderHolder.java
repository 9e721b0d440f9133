package com.dalveren.app.application.schedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts the tasks that each scheduler queue has run, by task name. */
public final class StatsRecorderHolder {

  public static final Recorder recorder = new Recorder();

  private StatsRecorderHolder() {}

  public static final class Recorder {

    private final Map<String, AtomicInteger> runs = new ConcurrentHashMap<>();

    public void record(ScheduleType type, String name) {
      runs.computeIfAbsent(type + "/" + name, key -> new AtomicInteger()).incrementAndGet();
    }
  }
}

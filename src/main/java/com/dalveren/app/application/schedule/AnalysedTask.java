/*
 * Holds the bookkeeping shared by scheduled tasks: a fixed name, type and completion callback,
 * plus mutable startTime, endTime, state, traceId and future that subclasses fill in while
 * running. state starts as completed, and tag always equals name.
 */
package com.dalveren.app.application.schedule;

import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public abstract class AnalysedTask {

  @NotNull
  public final String name;

  public final ScheduleType type;

  @NotNull
  public final Function1<AnalysedTask, Unit> callback;
  public long startTime;
  public long endTime;
  public Future<?> future;

  @NotNull
  public String state;

  public long traceId;

  @NotNull
  public final String tag;

  public AnalysedTask(@NotNull String name, String group, ScheduleType type,
      @NotNull Function1<? super AnalysedTask, Unit> callback) {
    this.name = name;
    this.type = type;
    this.callback = (Function1<AnalysedTask, Unit>) callback;
    this.state = "completed";
    this.tag = name;
  }
}

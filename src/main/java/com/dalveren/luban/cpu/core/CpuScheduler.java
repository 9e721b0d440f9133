/*
 * Implements TaskScheduler on the ScheduledThreadPoolExecutor that CpuSampler holds lazily, so
 * delayed and immediate tasks share that one executor.
 */
package com.dalveren.luban.cpu.core;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class CpuScheduler implements TaskScheduler {
   @Override
   @NotNull
   public CpuTaskHandle schedule(long delayMs, @NotNull Function0<Unit> task) {
      // The delay is in milliseconds; the future is wrapped so DeadlineScheduler can cancel it
      // before it fires.
      ScheduledFuture<?> future = ((ScheduledThreadPoolExecutor)CpuSampler.executorLazy.getValue()).schedule(() -> {
         task.invoke();
      }, delayMs, TimeUnit.MILLISECONDS);
      return new ScheduledTaskHandle(future);
   }

   /**
    * Queues the task to run as soon as possible and returns no handle, so it cannot be cancelled.
    */
   @Override
   public void execute(@NotNull Function0<Unit> task) {
      ((ScheduledThreadPoolExecutor)CpuSampler.executorLazy.getValue()).execute(() -> {
         task.invoke();
      });
   }
}

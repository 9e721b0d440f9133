package com.dalveren.luban.cpu.core;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTaskHandle implements CpuTaskHandle {
   public final ScheduledFuture<?> future;

   public ScheduledTaskHandle(ScheduledFuture<?> future) {
      this.future = future;
   }
}

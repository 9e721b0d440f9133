/*
 * Wraps a Kotlin function as a Runnable that invokes it on each run and logs any Throwable under
 * the CpuCollector tag.
 */
package com.dalveren.luban.cpu.core;

import com.dalveren.luban.base.logger.LLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CpuTaskRunnable implements Runnable {
   public final Function0<Unit> task;

   public CpuTaskRunnable(Function0<Unit> task) {
      this.task = task;
   }

   public void run() {
      Function0<Unit> task = this.task;

      try {
         task.invoke();
      } catch (Throwable e) {
         // Errors are caught as well as exceptions, so nothing the task throws leaves run.
         LLog.INSTANCE.error("CpuCollector", androidx.credentials.playservices.controllers.BeginSignIn.a.a(e, new StringBuilder("CPU task failed: ")));
      }

   }
}

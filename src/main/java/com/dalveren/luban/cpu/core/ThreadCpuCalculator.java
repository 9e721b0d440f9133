/*
 * Computes a thread's CPU usage between two samples and writes it onto the newer sample; the
 * singleton keeps no state.
 */
package com.dalveren.luban.cpu.core;

import com.dalveren.luban.cpu.data.ThreadStat;

import org.jetbrains.annotations.NotNull;

public final class ThreadCpuCalculator {
   @NotNull
   public static final ThreadCpuCalculator INSTANCE = new ThreadCpuCalculator();

   public final void calcUsage(ThreadStat threadStat, ThreadStat prev) {
      if (threadStat != null) {
         // Results are zeroed first, so a null previous sample or any rejected pair leaves cpu
         // time, sample time and usage at 0.
         threadStat.setCpuTime(0L);
         threadStat.setSampleTime(0L);
         threadStat.setCpuUsage((double)0.0F);
         if (prev != null) {
            // Both samples must be valid and belong to the same thread instance: equal tid and
            // equal startTicks.
            if (threadStat.isValid() && prev.isValid() && threadStat.getTid() == prev.getTid() && threadStat.getStartTicks() == prev.getStartTicks()) {
               long deltaTime = threadStat.getTimestamp() - prev.getTimestamp();
               long deltaCpuTime = threadStat.calcCpuTimestamp() - prev.calcCpuTimestamp();
               // A non-positive time gap or a negative cpu delta is rejected, leaving the zeros.
               if (deltaTime > 0L && deltaCpuTime >= 0L) {
                  threadStat.setCpuTime(deltaCpuTime);
                  threadStat.setSampleTime(deltaTime);
                  // Usage is a percent of the interval; e.g. cpu delta 50 over time delta 200
                  // gives 25.0.
                  threadStat.setCpuUsage((double)deltaCpuTime * (double)100.0F / (double)deltaTime);
               }

            }
         }
      }
   }
}

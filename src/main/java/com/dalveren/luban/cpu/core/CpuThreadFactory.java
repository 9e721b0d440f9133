/*
 * Creates daemon threads named luban-cpu, so these threads never keep the JVM from exiting.
 */
package com.dalveren.luban.cpu.core;

import java.util.concurrent.ThreadFactory;

public final class CpuThreadFactory implements ThreadFactory {
   public final Thread newThread(Runnable r) {
      Thread thread = new Thread(r, "luban-cpu");
      thread.setDaemon(true);
      return thread;
   }
}

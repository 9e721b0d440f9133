package com.dalveren.threadpool;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A piece of work for one of the app's thread pools: set the runnable, then execute.
 */
public class ThreadTask {

  private static final Map<ThreadPoolType, ExecutorService> POOLS = new EnumMap<>(ThreadPoolType.class);

  public final ThreadPoolType type;
  public Runnable runnable;

  public ThreadTask(ThreadPoolType type) {
    this.type = type;
  }

  public void execute() {
    pool(type).execute(runnable);
  }

  private static synchronized ExecutorService pool(ThreadPoolType type) {
    ExecutorService pool = POOLS.get(type);
    if (pool == null) {
      pool = type == ThreadPoolType.Single ? Executors.newSingleThreadExecutor() : Executors.newCachedThreadPool();
      POOLS.put(type, pool);
    }
    return pool;
  }
}

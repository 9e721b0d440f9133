package com.dalveren.threadpool;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The app's thread pools, one a ThreadPoolType, each made on first use. */
public final class ThreadPoolManager {

  public static final Companion Companion = new Companion();

  private final Map<ThreadPoolType, ExecutorService> pools = new EnumMap<>(ThreadPoolType.class);

  private ThreadPoolManager() {}

  public <T> Future<T> submit(ThreadPoolType type, Callable<T> task) {
    return pool(type).submit(task);
  }

  private synchronized ExecutorService pool(ThreadPoolType type) {
    ExecutorService pool = pools.get(type);
    if (pool == null) {
      pool = type == ThreadPoolType.Single
          ? Executors.newSingleThreadExecutor()
          : Executors.newCachedThreadPool();
      pools.put(type, pool);
    }
    return pool;
  }

  public static final class Companion {
    public final ThreadPoolManager instance = new ThreadPoolManager();

    private Companion() {}
  }
}

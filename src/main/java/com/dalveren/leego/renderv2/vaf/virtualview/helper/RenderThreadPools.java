package com.dalveren.leego.renderv2.vaf.virtualview.helper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * Own code of the app that the build outlined into androidx.appcompat (the library holds no such
 * class): creates a thread pool for its owner (the class that the build names).
 */
public final class RenderThreadPools {

  public static ThreadPoolExecutor newPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
      String owner) {
    return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
        threadFactory);
  }
}

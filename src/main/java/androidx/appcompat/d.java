package androidx.appcompat;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * Own code of the app that the build outlined into this library package (the library holds no such
 * class): creates a thread pool for its owner (the class that the build names).
 */
public final class d {

  public static ThreadPoolExecutor A(int corePoolSize, int maximumPoolSize, long keepAliveTime,
      TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
      String owner) {
    return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
        threadFactory);
  }
}
